package unnamed;

/**
 * Receives the attribution that {@link AttributionPoller} reads from the attribution SDK.
 */
public interface AttributionReporter {
    String getSdkName();

    /** The attribution kept so far; empty before any arrives. */
    String getBaseUrl();

    boolean isValidId(String id);

    void track(String adid, String network, String adgroup, String campaign, String creative,
               String clickLabel, String fbInstallReferrer, String raw);
}
