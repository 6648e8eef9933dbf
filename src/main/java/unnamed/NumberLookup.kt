/*
 * Reads a numeric setting from PrefsStore and parses it as a Double. It returns null when a
 * boolean preference is off, when the key is absent or when the text will not parse. Calls share
 * lastFetchMillis, which limits the context refresh and its log line to one per 30 seconds.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

object NumberLookup {
    private const val MIN_INTERVAL_MS = 30_000L
    private var lastFetchMillis = 0L

    fun lookupNumber(key: String): Double? {
        if (!PrefsStore.getBoolean(StringFog.decrypt(byteArrayOf(), byteArrayOf()))) {
            AdSdkInitializer.logger.logVerbose(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key + StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return null
        }
        // The first call always refreshes because lastFetchMillis starts at 0. After that, a call
        // 45 000 ms later refreshes and one 20 000 ms later does not.
        if (System.currentTimeMillis() - lastFetchMillis > MIN_INTERVAL_MS) {
            lastFetchMillis = System.currentTimeMillis()
            PrefsStore.getInstance().setContext(AdSdkInitializer.logger.context)
            AdSdkInitializer.logger.logVerbose(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key + StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
        var raw = PrefsStore.getString(key)
        raw = raw?.replace(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        AdSdkInitializer.logger.logVerbose(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key + "=" + raw + "]", StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        // The text is trimmed first, so padded text such as " 2.5 " gives 2.5, and any parse
        // failure gives null.
        return try {
            raw?.trim()?.toDouble()
        } catch (e: Exception) {
            null
        }
    }
}
