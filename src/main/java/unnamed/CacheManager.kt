/*
 * Routes cache events for ad slots to one of two listeners by matching a cache type string, and
 * picks a per-slot path string from stored slot settings. initialize must run before the other
 * calls: it records each slot's settings on every call, but builds the listeners and sets the type
 * strings only once. get delegates to resolve, which asks each listener's loadWithConfig about the
 * slot and turns the pair of results into the settings' format, template or color. The singleton
 * instance, its settings map and the companion type strings are shared by every caller.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.bytedance.sdk.openadsdk.core.cache.StringFog

class CacheManager private constructor() {

    /**
     * Keyed by slot id, and a repeated slot id replaces its settings; resolve looks up by its url
     * argument, so settings are found only when that string equals a slot id given to initialize,
     * otherwise config is null and every branch yields null.
     */
    private val entries: MutableMap<String, AdConfig.AdSettings?> = HashMap()
    private var appContext: Context? = null
    private var firstCache: CacheEventListener? = null
    private var secondCache: CacheEventListener? = null

    fun initialize(context: Context, slotId: String, config: AdConfig.AdSettings?) {
        entries[slotId] = config
        // Later calls only add settings; their context is ignored.
        if (initialized) return
        appContext = context.applicationContext
        firstCache = PrefetchCache(context)
        secondCache = ContextLogger(context)

        // In debug builds, non-empty stored preference values replace firstType and secondType,
        // changing which listener later calls reach.
        if (AdSdkInitializer.logger.isDebug()) {
            val first =
                PrefsStore.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            if (!TextUtils.isEmpty(first)) {
                firstType = first!!
                log(logTag, String.format(StringFog.decrypt(byteArrayOf(), byteArrayOf()), first))
            }
            val second =
                PrefsStore.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            if (!TextUtils.isEmpty(second)) {
                secondType = second!!
                log(logTag, String.format(StringFog.decrypt(byteArrayOf(), byteArrayOf()), second))
            }
        }
        log(
            logTag,
            String.format(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                firstType,
                secondType
            )
        )
        initialized = true
    }

    /**
     * firstType is checked first, so if both type strings are equal only the first listener is
     * called; an unmatched cacheType does nothing.
     */
    fun remove(url: String, cacheType: String) {
        if (cacheType == firstType) {
            firstCache?.onRemoved(url)
        } else if (cacheType == secondType) {
            secondCache?.onRemoved(url)
        }
    }

    /**
     * Same routing as remove.
     */
    fun put(url: String, cacheType: String) {
        if (cacheType == firstType) {
            firstCache?.logStats(url)
        } else if (cacheType == secondType) {
            secondCache?.logStats(url)
        }
    }

    /**
     * Falls back to the cacheType argument when resolve gives null or empty, e.g. both listeners
     * returning 0 yields cacheType unchanged.
     */
    operator fun get(url: String, cacheType: String): String {
        val path = resolve(url)
        var out = cacheType
        if (!TextUtils.isEmpty(path)) {
            out = path!!
            log(
                logTag,
                DecryptedAppender.appendDecrypted(
                    byteArrayOf(),
                    byteArrayOf(),
                    StringBuilder(),
                    cacheType
                )
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(path).toString()
            )
        } else {
            log(logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
        return out
    }

    // Picks the slot's path depending on which of the two caches report it as missing.
    private fun resolve(url: String): String? {
        val config = entries[url]
        // A null first listener gives null, which is not 0, so it counts as true.
        val firstExists = firstCache?.loadWithConfig(url, config) != 0
        // With the second listener disabled only the first result counts: format, else template
        // when format is empty, else null.
        if (secondCache != null && !secondCache!!.isEnabled()) {
            var path: String? = null
            val enabled = firstExists
            if (enabled) {
                path = config?.format
                log(logTag, String.format(StringFog.decrypt(byteArrayOf(), byteArrayOf()), path))
            }
            if (enabled && (path == null || path.isEmpty())) {
                path = config?.template
                log(logTag, String.format(StringFog.decrypt(byteArrayOf(), byteArrayOf()), path))
            }
            return path
        }
        // A null second listener also counts as true here.
        val secondExists = secondCache?.loadWithConfig(url, config) != 0
        var path: String? = null
        // Both nonzero gives template, only the first gives format, only the second gives color.
        if (firstExists && secondExists) {
            path = config?.template
            log(logTag, String.format(StringFog.decrypt(byteArrayOf(), byteArrayOf()), path))
        } else if (firstExists) {
            path = config?.format
            log(logTag, String.format(StringFog.decrypt(byteArrayOf(), byteArrayOf()), path))
        } else if (secondExists) {
            path = config?.color
            log(logTag, String.format(StringFog.decrypt(byteArrayOf(), byteArrayOf()), path))
        } else {
            log(logTag, String.format(StringFog.decrypt(byteArrayOf(), byteArrayOf())))
        }
        return path
    }

    companion object {
        private var initialized = false
        @JvmField
        val logTag: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

        /**
         * The private constructor makes this the only instance, created on first access under a
         * lock.
         */
        val instance: CacheManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CacheManager() }
        /**
         * Changed only by the debug branch of initialize.
         */
        var firstType: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
            private set
        var secondType: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
            private set

        fun log(tag: String, msg: String) {
            AdSdkInitializer.logger.write(msg, tag)
        }
    }
}
