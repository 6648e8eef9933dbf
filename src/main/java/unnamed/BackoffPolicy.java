package unnamed;

/** How long to wait between uploads after successes and failures. */
public interface BackoffPolicy {
    void onFailure();

    void onSuccess();

    void reset();

    long getCurrentDelay();
}
