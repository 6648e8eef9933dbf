/*
 * Gives subclasses a log tag from the runtime class name, a per-key timestamp map for five-minute
 * freshness checks, and log helpers that prefix each message with that tag.
 */
package unnamed

import android.content.Context

/**
 * Base class with a per-class log tag, per-key timestamps and logging helpers.
 */
abstract class AbstractLogger(
    private val config: ActivityResolver
) : AdLifecycleListener {

    /**
     * Uses the concrete subclass's simple name, so each subclass logs under its own tag.
     */
    private val tag: String = this.javaClass.simpleName
    private val logger: AdSdkInitializer = config.logger
    /**
     * Five minutes, that is 1000 * 60 * 5 = 300000 ms.
     */
    private val expiryMillis = (1000 * 60 * 5).toLong()
    private val cacheMap = HashMap<String, Long>()

    val context: Context
        get() = AdSdkInitializer.appContext

    /**
     * Returns 0 when the lookup throws.
     */
    fun getAppIconResId(context: Context): Int {
        var iconResId = 0
        val packageManager = context.packageManager
        try {
            iconResId = packageManager.getApplicationInfo(context.applicationInfo.packageName, 0).icon
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return iconResId
    }

    /**
     * 检验key是否已过期/是否无缓存
     */
    fun isFresh(key: String, useCache: Boolean): Boolean {
        // A key never passed to markTimestamp reads as 0, so the elapsed time is the whole clock
        // value and the check fails. A key marked 120000 ms ago passes. With useCache false the
        // result is always false.
        if (useCache && System.currentTimeMillis() - cacheMap.getOrElse(key, { 0L }) < expiryMillis) {
            return true
        }
        return false
    }

    fun getTag(): String {
        return tag
    }

    fun logDebug(message: String) {
        AdSdkInitializer.logDebugLevel(StringBuilderUtils.appendChar('\u3010').append(tag).append('\u3011').append(message).toString())
    }

    fun logInfo(message: String) {
        AdSdkInitializer.logInfoLevel(StringBuilderUtils.appendChar('\u3010').append(tag).append('\u3011').append(message).toString())
    }

    fun markTimestamp(key: String) {
        cacheMap.put(key, System.currentTimeMillis())
    }
}
