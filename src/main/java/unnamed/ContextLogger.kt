/*
 * Applies settings to one cache store and reports on it. The constructor binds the CacheStore,
 * loadWithConfig copies limits and stores the result of evaluate, and the callbacks log expiry,
 * state changes and rejections.
 */
package unnamed

import android.content.Context
import com.bytedance.sdk.openadsdk.core.cache.StringFog

class ContextLogger(context: Context) : AbstractCacheMonitor() {

    init {
        cache = CacheStore(context, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    }

    override fun getTag(): String {
        return StringFog.decrypt(byteArrayOf(), byteArrayOf())
    }

    /**
     * Fields come from differently named config fields: weight fills expiryMinutes, bidFloor fills
     * minCount and bidCeiling fills percentThreshold. A null config or field falls back to 5, 10,
     * 10 or 30. state is set to 0 before evaluate runs.
     */
    override fun loadWithConfig(k1: String, config: AdConfig.AdSettings?): Int {
        state = 0
        expiryMinutes = config?.weight ?: 5
        limit = config?.limit ?: 10
        minCount = config?.bidFloor ?: 10
        percentThreshold = config?.bidCeiling ?: 30
        state = evaluate(k1)
        return state
    }

    override fun onExpired(k1: String) {
        // Both lookups pass -1 as the fallback value.
        val count = cache.getCount(k1, -1)
        val host = cache.getSize(k1, -1)
        val sb = StringBuilder()
        log(
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), sb, host)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(count).toString()
        )
    }

    override fun onStateChanged(k1: String, state: Int, count: Int, target: Int, maxWeight: Int) {
        EventLogger.logStateChange(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()), k1, state, count, target,
            maxWeight
        )
    }

    override fun onRejected(k1: String) {
        EventLogger.logRejected(StringFog.decrypt(byteArrayOf(), byteArrayOf()), k1, cache.getValue(k1))
    }

    override fun logStats(k1: String) {
        super.logStats(k1)
    }

    /**
     * Always reports enabled, whatever the config.
     */
    override fun isEnabled(): Boolean {
        return true
    }
}
