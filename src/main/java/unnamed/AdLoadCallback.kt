/*
 * Receives the outcome of one preload request started by AdCacheManager.preloadAds for a single
 * map entry, whose key is the unit key and whose value is the type string. On success it either
 * refreshes the stored save time, when the returned token matches the one already stored, or saves
 * the new payload through recordLoad, and then reports an event. The other hooks only report
 * events or write a log line. Every event carries the uuid given at construction, so all events of
 * one preload can be matched.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import org.json.JSONArray
import org.json.JSONObject

class AdLoadCallback(
    context: Context,
    private val entry: MutableMap.MutableEntry<String, String>,
    private val uuid: String
) : AdRequestManager.RequestCallback<AdConfig>(context) {

    /**
     * Reports a failure event with the uuid, the last URL, the retry count (0 when absent), a
     * capped value for the type, and the error code and message.
     */
    override fun onStore(text: String, error: AdError3) {
        val eventName = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        val f = AdEventLogger.createParams(entry.value, NetworkType.fromString(entry.value))
            .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), uuid)
            .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), getLastUrl())
            .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        val countKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        val retries = getRetryCounts()[StringFog.decrypt(byteArrayOf(), byteArrayOf())]
        AdEventLogger.logEvent(
            eventName,
            f.putInt(countKey, retries ?: 0)
                .putValue(StringFog.decrypt(byteArrayOf(), byteArrayOf()), AdEventLogger.getCappedValue(entry.value, StringFog.decrypt(byteArrayOf(), byteArrayOf())))
                .putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), error.getErrorCode())
                .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), error.getMessage())
                .build()
        )
    }

    /**
     * Compares the returned token with the one already stored for this unit. A non-empty match
     * sets the flag to 1 and only refreshes the save time that isExpired reads. Otherwise
     * recordLoad stores the new payload and its time.
     */
    override fun onSuccess(config: AdConfig, payload: String, token: String) {
        val storedToken = StorageHelper.loadNamedString(AdCacheManager.getPrefsOf(AdCacheManager), entry.key)
        val i = if (!TextUtils.isEmpty(token) && token == storedToken) 1 else 0
        if (i != 0) {
            AdCacheManager.getPrefsOf(AdCacheManager)
                .putLong(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + entry.key, System.currentTimeMillis())
        } else {
            AdCacheManager.recordLoad(entry.key, NetworkType.fromString(entry.value), payload, config.description)
        }
        val key = entry.key
        AdCacheManager.logInfo(key, NetworkType.fromString(entry.value), StringFog.decrypt(byteArrayOf(), byteArrayOf()), null)
        val sequence = config.adType
        val sequence1 = config.url
        val obj = JSONObject()
        val s3 = config.description
        val array = JSONArray()
        val object1 = JSONObject()
        // The event detail holds the ad type and the URL only when both are non-empty. If either
        // is empty, it holds the tag instead.
        if (sequence.length > 0 && sequence1.length > 0) {
            object1.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), sequence)
            object1.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), sequence1)
        } else {
            object1.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), config.tag)
        }
        array.put(object1)
        // The detail array is keyed by the config description, so the logged JSON takes the form
        // {description: [ {...} ]}.
        obj.put(s3, array)
        val eventName = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        // The flag from the token comparison is logged, so the event shows whether the payload was
        // reused or newly stored.
        val f1 = AdEventLogger.createBundle(entry.key, NetworkType.fromString(entry.value), config.tag, config.extra)
            .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), uuid)
            .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), storedToken)
            .putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), i)
            .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), getLastUrl())
            .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), getRetryCounts()[StringFog.decrypt(byteArrayOf(), byteArrayOf())] ?: 0)
            .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), obj.toString())
        AdEventLogger.logEvent(
            eventName,
            AdEventPayloadBuilder.build(
                byteArrayOf(),
                byteArrayOf(),
                AdEventLogger,
                entry.key,
                f1,
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
        )
    }

    /**
     * The parent is always given an empty string. The caller's string is added to the event only
     * when it is non-empty.
     */
    override fun onNotify(error: AdError3, s: String) {
        super.onNotify(error, "")
        val f = AdEventLogger.createParams(entry.value, NetworkType.fromString(entry.value))
            .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), uuid)
            .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), getLastUrl())
            .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), getRetryCounts()[StringFog.decrypt(byteArrayOf(), byteArrayOf())] ?: 0)
            .putValue(StringFog.decrypt(byteArrayOf(), byteArrayOf()), AdEventLogger.getCappedValue(entry.value, StringFog.decrypt(byteArrayOf(), byteArrayOf())))
            .putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), error.getErrorCode())
            .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), error.getMessage())
        if (!TextUtils.isEmpty(s)) {
            f.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), s)
        }
        AdEventLogger.logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()), f.build())
    }

    override fun onPrepare(context: Context, s: String) {
        // This lookup uses the entry value (the type string), whereas onSuccess uses the entry
        // key.
        val s1 = StorageHelper.loadNamedString(AdCacheManager.getPrefsOf(AdCacheManager), entry.value)
        val f = AdEventLogger.createParams(entry.value, NetworkType.fromString(entry.value))
            .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), uuid)
            .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), getLastUrl())
            .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        val countKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        AdEventLogger.logEvent(s, f
            .putInt(countKey, getRetryCounts()[StringFog.decrypt(byteArrayOf(), byteArrayOf())] ?: 0)
            .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), s1)
            .build())
    }

    /**
     * Only logs the error against this unit; nothing is stored and no event is sent.
     */
    override fun onError(error: AdError3) {
        val key = entry.key
        AdCacheManager.logInfo(key, NetworkType.fromString(entry.value), StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error, null)
    }
}
