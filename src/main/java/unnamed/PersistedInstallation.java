package unnamed;

/** Where an installation's registration stands (the role of Firebase's PersistedInstallation). */
public final class PersistedInstallation {

    private PersistedInstallation() {
    }

    public enum RegistrationStatus {
        ATTEMPT_MIGRATION,
        NOT_GENERATED,
        UNREGISTERED,
        REGISTERED,
        REGISTER_ERROR
    }
}
