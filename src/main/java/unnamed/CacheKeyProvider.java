/*
 * Gives subclasses one cache key string, computed once in the constructor and read back unchanged
 * through getCacheKey.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.core.cache.StringFog;

public abstract class CacheKeyProvider {

    private final String cacheKey;

    public CacheKeyProvider() {
        cacheKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    protected final String getCacheKey() {
        return cacheKey;
    }

}
