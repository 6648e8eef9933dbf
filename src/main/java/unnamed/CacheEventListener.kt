package unnamed

/**
 * A watcher of the ad cache's use per key: it rates a key against its settings (0 usable,
 * 1 limited, 2 no longer usable) and counts hits, misses and accesses.
 */
interface CacheEventListener {
    fun loadWithConfig(key: String, setting: AdConfig.AdSettings?): Int

    fun isEnabled(): Boolean

    fun logStats(key: String)

    fun logCount(key: String)

    fun onRemoved(key: String) {}
}
