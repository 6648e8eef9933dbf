/*
 * Always-enabled cache monitor whose state for a key comes from evaluate, after loadWithConfig
 * copies thresholds from optional ad settings. Construction binds a CacheStore to a tag. The
 * expiry, rejection and state-change hooks report hit, size and total counts through log and
 * EventLogger.
 */
package unnamed

import android.content.Context
import com.bytedance.sdk.openadsdk.core.cache.StringFog

class PrefetchCache(context: Context) : AbstractCacheMonitor() {

    init {
        val tag = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        // cache is assigned here because the overrides below read from it.
        cache = CacheStore(context, tag)
    }

    override fun getTag(): String {
        return StringFog.decrypt(byteArrayOf(), byteArrayOf())
    }

    override fun isEnabled(): Boolean {
        return true
    }

    /**
     * Resets state to 0 before evaluating, and any missing value falls back to a default; for
     * example, a null setting gives expiryMinutes 5, limit 80, minCount 10 and percentThreshold
     * 30.
     */
    override fun loadWithConfig(key: String, setting: AdConfig.AdSettings?): Int {
        state = 0
        expiryMinutes = setting?.delay ?: 5
        limit = setting?.minHeight ?: 80
        minCount = setting?.maxHeight ?: 10
        percentThreshold = setting?.interval ?: 30
        state = evaluate(key)
        return state
    }

    override fun onExpired(key: String) {
        val currentCount = cache.getHitCount(key, -1)
        val totalCount = cache.getMaxSize(key, -1)
        val msg = StringFog.decrypt(byteArrayOf(), byteArrayOf()) + totalCount +
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + currentCount
        log(msg)
    }

    override fun onRejected(key: String) {
        val totalCount = cache.getTotalCount(key)
        EventLogger.logValue(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            key,
            totalCount
        )
    }

    override fun onStateChanged(key: String, oldState: Int, newState: Int, totalCount: Int, expiredCount: Int) {
        EventLogger.logStateChange(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            key,
            oldState,
            newState,
            totalCount,
            expiredCount
        )
    }
}
