package unnamed;

/** Limits of the analytics core's uploads. */
public interface NetworkConfig {
    int getMaxRetries();

    int getMaxThreads();

    long getCacheExpiry();

    long getConnectTimeout();

    long getReadTimeout();

    int getMaxPoolSize();
}
