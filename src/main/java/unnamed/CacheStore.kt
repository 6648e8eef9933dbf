package unnamed

import android.content.Context

/**
 * The counters of a cache watcher, per key, kept in the preferences file [name]: accesses in
 * the current window, all accesses, hits, misses and the last access time.
 */
class CacheStore(context: Context, name: String) {
    private val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    private fun get(key: String, field: String, default: Int = 0) = prefs.getInt("$key.$field", default)

    private fun add(key: String, field: String, n: Int): Int {
        val value = get(key, field) + n
        prefs.edit().putInt("$key.$field", value).apply()
        return value
    }

    /** One more access in the window and in all. */
    fun touch(key: String) {
        add(key, WINDOW, 1)
        add(key, TOTAL, 1)
    }

    fun setLastAccess(key: String, time: Long) {
        prefs.edit().putLong("$key.$LAST", time).apply()
        if (time == 0L) prefs.edit().remove("$key.$WINDOW").apply()
    }

    fun getLastAccessTime(key: String): Long = prefs.getLong("$key.$LAST", 0L)

    fun getAccessCount(key: String): Int = get(key, WINDOW)

    fun getWindowCount(key: String): Int = get(key, WINDOW)

    fun getTotalCount(key: String): Int = get(key, TOTAL)

    @JvmOverloads
    fun getHitCount(key: String, default: Int = 0): Int = get(key, HITS, default)

    fun getMaxSize(key: String, default: Int): Int = get(key, TOTAL, default)

    fun getCount(key: String, default: Int): Int = get(key, WINDOW, default)

    fun getSize(key: String, default: Int): Int = get(key, TOTAL, default)

    fun getValue(key: String): Int = get(key, HITS)

    fun addHits(key: String, n: Int): Int = add(key, HITS, n)

    fun addMisses(key: String, n: Int): Int = add(key, MISSES, n)

    fun addAccess(key: String, n: Int): Int = add(key, WINDOW, n)

    private companion object {
        const val WINDOW = "window"
        const val TOTAL = "total"
        const val HITS = "hits"
        const val MISSES = "misses"
        const val LAST = "last"
    }
}
