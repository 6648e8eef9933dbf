/*
 * Stores an installation's registration record as an immutable AutoValue object. Each with method
 * and clearAuthToken copy the current values through toBuilder, overwrite a few fields and build a
 * new instance, so the receiver never changes. Any field a transition does not set is carried over
 * from the previous state. The is checks and needsRegistrationAttempt read only the status.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

/**
 * Immutable registration state of an installation, updated through its builder.
 *
 */
@AutoValue
public abstract class RegistrationState {
    /**
     * Built from the builder() presets alone, so its status is ATTEMPT_MIGRATION, its times are
     * zero and its id, tokens and error are null; needsRegistrationAttempt returns true for it.
     */
    @NonNull
    public static RegistrationState DEFAULT = builder().build();

    /**
     * Presets the expiry, the creation time and the status, the non-nullable properties, so
     * build() succeeds even if no other setter is called.
     */
    @NonNull
    public static Builder builder() {
        return new AutoValue_RegistrationState.Builder()
                .setExpiresInSecs(0)
                .setTokenCreationTime(0)
                .setRegistrationStatus(PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION);
    }

    /** Get the installation id. */
    @Nullable
    public abstract String getFid();

    /** Get the auth token. */
    @Nullable
    public abstract String getAuthToken();

    /** Get the refresh token. */
    @Nullable
    public abstract String getRefreshToken();

    /** Get the expires in seconds */
    public abstract long getExpiresInSecs();

    /** Get the time point when the auth token was created */
    public abstract long getTokenCreationTime();

    /** Get the registration status. */
    @NonNull
    public abstract PersistedInstallation.RegistrationStatus getRegistrationStatus();

    /**
     * Text set by withRegisterError; it stays in place afterward, because the other transitions do
     * not clear it.
     */
    @Nullable
    public abstract String getRegistrationError();

    public boolean isRegistered() {
        return this.getRegistrationStatus() == PersistedInstallation.RegistrationStatus.REGISTERED;
    }

    public boolean isUnregistered() {
        return this.getRegistrationStatus() == PersistedInstallation.RegistrationStatus.UNREGISTERED;
    }

    public boolean isRegisterError() {
        return this.getRegistrationStatus() == PersistedInstallation.RegistrationStatus.REGISTER_ERROR;
    }

    public boolean isAttemptMigration() {
        return this.getRegistrationStatus() == PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION;
    }

    /**
     * True for NOT_GENERATED or ATTEMPT_MIGRATION; REGISTERED, UNREGISTERED and REGISTER_ERROR
     * give false.
     */
    public boolean needsRegistrationAttempt() {
        return this.getRegistrationStatus() == PersistedInstallation.RegistrationStatus.NOT_GENERATED || this.getRegistrationStatus() == PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION;
    }

    @NonNull
    public abstract Builder toBuilder();

    /**
     * Sets the status to REGISTERED and replaces the id, both tokens and the token timing; any
     * earlier registration error is kept.
     */
    @NonNull
    public RegistrationState withRegistration(@NonNull String iid, @NonNull String refreshToken, long tokenExpiresInSecs, @Nullable String authToken, long tokenCreationTime) {
        return this.toBuilder()
                .setFid(iid)
                .setRegistrationStatus(PersistedInstallation.RegistrationStatus.REGISTERED)
                .setAuthToken(authToken)
                .setRefreshToken(refreshToken)
                .setTokenCreationTime(tokenCreationTime)
                .setExpiresInSecs(tokenExpiresInSecs)
                .build();
    }

    /**
     * Changes only the id and the status, so the earlier tokens and timing stay in the result.
     */
    @NonNull
    public RegistrationState withUnregistered(@NonNull String iid) {
        return this.toBuilder()
                .setFid(iid)
                .setRegistrationStatus(PersistedInstallation.RegistrationStatus.UNREGISTERED)
                .build();
    }

    /**
     * Keeps the current id and tokens and adds the error text along with the REGISTER_ERROR
     * status.
     */
    @NonNull
    public RegistrationState withRegisterError(@NonNull String registrationError) {
        return this.toBuilder()
                .setRegistrationError(registrationError)
                .setRegistrationStatus(PersistedInstallation.RegistrationStatus.REGISTER_ERROR)
                .build();
    }

    /**
     * Changes only the status; the id, tokens, times and error text are copied over unchanged.
     */
    @NonNull
    public RegistrationState withNotGenerated() {
        return this.toBuilder()
                .setRegistrationStatus(PersistedInstallation.RegistrationStatus.NOT_GENERATED)
                .build();
    }

    /**
     * Leaves the status, id and refresh token as they are, and replaces the auth-token field along
     * with its creation time and lifetime.
     */
    @NonNull
    public RegistrationState withFidAndTimes(@NonNull String iid, long tokenCreationTime, long tokenExpiresInSecs) {
        return this.toBuilder()
                .setAuthToken(iid)
                .setTokenCreationTime(tokenCreationTime)
                .setExpiresInSecs(tokenExpiresInSecs)
                .build();
    }

    /**
     * Nulls only the auth token; its creation time and expiry stay.
     */
    @NonNull
    public RegistrationState clearAuthToken() {
        return this.toBuilder().setAuthToken(null).build();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        @NonNull
        public abstract Builder setFid(@NonNull String fid);

        @NonNull
        public abstract Builder setAuthToken(@Nullable String authToken);

        @NonNull
        public abstract Builder setRefreshToken(@Nullable String refreshToken);

        @NonNull
        public abstract Builder setExpiresInSecs(long expiresInSecs);

        @NonNull
        public abstract Builder setTokenCreationTime(long tokenCreationTime);

        @NonNull
        public abstract Builder setRegistrationStatus(@NonNull PersistedInstallation.RegistrationStatus registrationStatus);

        @NonNull
        public abstract Builder setRegistrationError(@Nullable String registrationError);

        @NonNull
        public abstract RegistrationState build();
    }
}
