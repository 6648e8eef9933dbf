package unnamed;

/**
 * Network settings holder whose getters return public, mutable int fields, so callers may
 * overwrite any default before it is read.
 */
public class DefaultNetworkConfig implements NetworkConfig {
    public int maxRetries = 40;
    public int connectTimeout = 30000;
    public int readTimeout = 120000;
    public int cacheExpiry = 7200000;
    public int maxThreads = 80;
    public int maxPoolSize = 80;

    @Override
    public int getMaxRetries() {
        return maxRetries;
    }

    @Override
    public int getMaxThreads() {
        return maxThreads;
    }

    /**
     * The long getters widen the int fields, so each value is still capped at Integer.MAX_VALUE.
     */
    @Override
    public long getCacheExpiry() {
        return cacheExpiry;
    }

    @Override
    public long getConnectTimeout() {
        return connectTimeout;
    }

    @Override
    public long getReadTimeout() {
        return readTimeout;
    }

    @Override
    public int getMaxPoolSize() {
        return maxPoolSize;
    }
}
