/*
 * Keeps per-unit ad configuration in two persistent key-value stores and decides whether an ad
 * request may go ahead. recordLoad writes a response string and its save time into the main store,
 * loadCachedAd decodes and parses that string back into an AdConfig, and isExpired checks the save
 * time against a 30-minute window. saveMapEntry builds a JSON map from unit keys to type values,
 * and preloadAds replays that map as fresh loads through AdLoadCallback. shouldRequestAd gates a
 * request on network, response priority, a per-unit interval and a per-unit count kept in the
 * second store. Both stores are created lazily from AdSdkInitializer.context, so that context must
 * be set before any storage access.
 */
package unnamed

import android.content.Context
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import org.json.JSONObject
import java.util.LinkedHashMap
import java.util.UUID
import kotlin.LazyThreadSafetyMode

object AdCacheManager {

    /**
     * Routes a rejection to the callback by mode: -1 goes to onGetItem, and 0, 1 or 2 go to
     * onSendCustom. Any other value of i sends no callback at all, so the caller only sees the
     * false return.
     */
    private fun dispatchCallback(request: AdRequestInfo, error: AdError3, callback: BrowserServiceCallbacks, i: Int) {
        when (i) {
            -1 -> {
                callback.onGetItem("", null, request, error)
            }
            0, 1, 2 -> {
                callback.onSendCustom("", null, request, error)
            }
        }
    }

    /**
     * Returns true only while the save time written by recordLoad is under 30 minutes old. A
     * missing time (stored as 0 or absent) or an older one returns false.
     */
    fun isExpired(request: AdRequestInfo): Boolean {
        val key = request.adUnitId
        val prefs = getPrefs()
        val resultTime = prefs.getLong(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key, 0L)
        val nowOfSeconds = System.currentTimeMillis()
        // Despite its name, this value is in minutes. For example, a time saved 40 minutes ago
        // gives 2,400,000 ms / 60000 = 40, which exceeds 30 and returns false. A time saved
        // exactly 30 minutes ago gives 30, which still counts as fresh.
        val resultSeconds = (nowOfSeconds - resultTime) / 60000
        // The default 0 means no load was ever recorded for this unit.
        if (resultTime <= 0) {
            logInfo(request.adUnitId, request.adFormat, StringFog.decrypt(byteArrayOf(), byteArrayOf()), request.bidId)
            return false
        } else {
            val maxMinutes = 30
            if (resultTime > 0 && resultSeconds > maxMinutes) {
                logInfo(
                    request.adUnitId,
                    request.adFormat,
                    DecryptedAppender.appendDecrypted(
                        byteArrayOf(),
                        byteArrayOf(),
                        StringBuilder().append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(resultSeconds)
                    ),
                    request.bidId
                )
                return false
            } else {
                logInfo(
                    request.adUnitId,
                    request.adFormat,
                    DecryptedAppender.appendDecrypted(
                        byteArrayOf(),
                        byteArrayOf(),
                        StringBuilder().append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(resultSeconds)
                    ),
                    request.bidId
                )
                return true
            }
        }
    }

    /**
     * Builds "[", then extra (or nothing when it is null), then the key, a separator, the type and
     * the message, and sends the result to the error log. It has the same layout as logInfo, which
     * uses the debug log.
     */
    fun logWarning(key: String, type: NetworkType, message: String, extra: String? = null) {
        val builder = StringBuilder().append('[').append(extra ?: "")
        val prefix = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, key)
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(type)
        val text = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), prefix, message)
        AdSdkInitializer.logError(text.toString(), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    }

    fun updateDouble(key: String, value: Double?) {
        val prefKey = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), key)
        if (value == null) {
            getPrefs().remove(prefKey.toString())
        } else {
            setDouble(key, getDouble(key))
            getPrefs().putString(prefKey.toString(), value.toString())
        }
    }

    /**
     * Stores the raw response under the bare unit key, where loadCachedAd reads it. The save time
     * goes under a prefixed key, where isExpired reads it. A storage failure is printed and
     * swallowed, so callers cannot tell the write failed.
     */
    fun recordLoad(key: String, type: NetworkType, message: String, extra: String) {
        try {
            getPrefs().putString(key, message)
            getPrefs().putLong(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key, System.currentTimeMillis())
            logInfo(key, type, StringFog.decrypt(byteArrayOf(), byteArrayOf()), extra)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes the current wall-clock time in milliseconds into the secondary store, which holds the
     * interval and count state.
     */
    fun markTimestamp(key: String) {
        val prefs = getAltPrefs()
        prefs.putLong(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), key).toString(), System.currentTimeMillis())
    }

    /**
     * Debug-level twin of logWarning, with the same "[extra key type message" layout.
     */
    fun logInfo(key: String, type: NetworkType, message: String, extra: String? = null) {
        val builder = StringBuilder().append('[').append(extra ?: "")
        val prefix = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, key)
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(type)
        val text = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), prefix, message)
        AdSdkInitializer.logDebug(text.toString(), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    }

    /**
     * Reads the counter with a default of -1, so the first call on an unset key writes 0.
     */
    fun incrementCounter(key: String) {
        val i = getAltPrefs().getInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key, -1)
        getAltPrefs().putInt(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), key).toString(), i + 1)
    }

    /**
     * Returns null when nothing is stored, or when decoding, JSON parsing or AdConfig.parse
     * throws. In that last case the error is logged as a warning.
     */
    fun loadCachedAd(key: String, type: NetworkType): AdConfig? {
        val prefs = getPrefs()
        var result: AdConfig? = null
        logInfo(key, type, StringFog.decrypt(byteArrayOf(), byteArrayOf()), null)
        try {
            // An empty default skips decoding entirely, so a missing entry is not treated as an
            // error.
            val message: String = prefs.getString(key, "")
            if (message.isNotEmpty()) {
                val decoded = ResponseDecoder.decode(message)
                val response = JSONObject(decoded)
                logInfo(key, type, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + response, null)
                result = AdConfig.parse(response)
            } else {
                logInfo(key, type, StringFog.decrypt(byteArrayOf(), byteArrayOf()), null)
            }
        } catch (e: Exception) {
            logWarning(key, type, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message, null)
            e.printStackTrace()
        }
        return result
    }

    /**
     * A null value removes the entry rather than storing the text "null". Otherwise the double is
     * kept as its string form and read back by getDouble.
     */
    fun setDouble(key: String, value: Double?) {
        val prefKey = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), key)
        if (value == null) {
            getPrefs().remove(prefKey.toString())
        } else {
            getPrefs().putString(prefKey.toString(), value.toString())
        }
    }

    /**
     * Returns null when the key is absent, and also when the stored text does not parse as a
     * double.
     */
    fun getDouble(key: String): Double? {
        val k = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), key)
        return if (getPrefs().contains(k.toString())) {
            val s: String = getPrefs().getString(k.toString(), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            s.toDoubleOrNull()
        } else {
            null
        }
    }

    /**
     * Starts one background load for each unit recorded by saveMapEntry. If no map has been
     * stored, nothing is loaded.
     */
    fun preloadAds(sdk: AdSdkInitializer, key: String, context: Context) {
        val stored = getPrefs().getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
        val adMap: MutableMap<String, String>?
        if (stored != null) {
            adMap = JsonMapper.parseMap(stored)
        } else {
            adMap = null
        }
        AdSdkInitializer.logMessage(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adMap)
        adMap?.let { map ->
            for (entry in map.entries) {
                // The map entry key is the unit key and the entry value is the type string. The
                // same entry is handed to AdLoadCallback so its events can use both.
                val adRequest = AdRequestInfo2(key, entry.key, entry.value)
                AdSdkInitializer.logMessage(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adRequest)
                adRequest.restoreValues(sdk.getParams())
                // A fresh random id per request lets every event that AdLoadCallback logs for this
                // load be tied together.
                val requestId: String = UUID.randomUUID().toString()
                AdRequestManager.load(
                    ExecutorHolder.createDefault(),
                    adRequest,
                    AdConfig::class.java,
                    AdLoadCallback(context, entry, requestId)
                )
            }
        }
    }

    /** The floor that the latest config gave the unit. */
    fun readLatestDouble(key: String): Double? = getDouble(key)

    /**
     * Same lookup as getDouble: it returns null both for an absent key and for text that is not a
     * number.
     */
    fun readDouble(key: String): Double? {
        val value = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), key)
        return if (getPrefs().contains(value.toString())) {
            val s: String = getPrefs().getString(value.toString(), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            s.toDoubleOrNull()
        } else {
            null
        }
    }

    /**
     * Reads the stored unit map (or starts an empty one), sets this key's type, and writes the
     * whole map back as JSON. A repeated key overwrites its earlier type and adds no duplicate.
     */
    fun saveMapEntry(key: String, type: NetworkType) {
        val stored = getPrefs().getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
        val map = stored?.let { json ->
            JsonMapper.parseMap(json)
        } ?: LinkedHashMap<String, String>()
        map[key] = type.value
        getPrefs().putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), JsonMapper.toJson(map))
    }

    /**
     * Runs the checks in order: network, cached response, priority, interval, then count. The
     * first failure dispatches its matching error through dispatchCallback and returns false. Only
     * a request that passes every check returns true.
     */
    fun shouldRequestAd(request: AdRequestInfo, callback: BrowserServiceCallbacks, i: Int): Boolean {
        val context = AdSdkInitializer.context
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            dispatchCallback(request, SdkError.serverError(), callback, i)
            return false
        }
        val key = request.adUnitId
        val type = request.adFormat
        val response = request.getAdResponse()
        if (response == null) {
            dispatchCallback(request, SdkError.adNotReady(), callback, i)
            return false
        }
        val config = response.getConfig()
        val priority = response.priority

        // Only priority 1 may go ahead. In mode -1, a rejection here is also reported as an
        // analytics event carrying the unknown-error code and message.
        if (priority != 1) {
            if (i == -1) {
                val eventName = StringFog.decrypt(byteArrayOf(), byteArrayOf())
                val params = AdEventLogger.createAdBundle("", request)
                    .putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), SdkError.unknownError().getErrorCode())
                    .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), SdkError.unknownError().getMessage())
                AdEventLogger.logEvent(
                    eventName,
                    AdEventPayloadBuilder.build(
                        byteArrayOf(),
                        byteArrayOf(),
                        AdEventLogger,
                        key,
                        params,
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    )
                )
            }
            dispatchCallback(request, SdkError.unknownError(), callback, i)
            return false
        }

        logInfo(key, type, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (response.priority == 1), response.description)

        var timestamp = getTimestamp(key)
        // An outdated timestamp resets the stored timestamp and counter
        if (timestamp > 0 && DateUtil.isOutdated(timestamp)) {
            AdSdkInitializer.logDefault(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            getAltPrefs().putLong(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key, 0L)
            getAltPrefs().putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key, 0)
            timestamp = 0L
        }
        // The minimum gap between requests, in seconds. A null value is treated as 0 below.
        val timeout = config.timeout

        logInfo(
            key,
            type,
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                    (if (timestamp > 0) DateUtil.formatTimestamp(timestamp, StringFog.decrypt(byteArrayOf(), byteArrayOf())) else StringFog.decrypt(byteArrayOf(), byteArrayOf())) +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + timeout,
            response.description
        )

        // The request is rejected while fewer than timeout seconds have passed since the stored
        // timestamp. For example, with a timeout of 60 and a timestamp 45 s old, 45 < 60 rejects.
        // A timestamp of 0 or the default -1 makes the elapsed time huge, so the request passes. A
        // null or zero timeout never rejects.
        if ((System.currentTimeMillis() - timestamp) / 1000 < (timeout ?: 0)) {
            logWarning(key, type, StringFog.decrypt(byteArrayOf(), byteArrayOf()), response.description)
            dispatchCallback(request, SdkError.expired(), callback, i)
            return false
        } else {
            if (timeout != null && timeout > 0) {
                logInfo(key, type, StringFog.decrypt(byteArrayOf(), byteArrayOf()), response.description)
            } else {
                logInfo(key, type, StringFog.decrypt(byteArrayOf(), byteArrayOf()), response.description)
            }

            // The count defaults to -1 when it has never been written.
            val currentCount = getCounter(key)
            logInfo(
                key,
                type,
                DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), currentCount)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(config.maxCount).toString(),
                response.description
            )

            // An absent limit falls back to 999. The check is strictly greater-than, so with a
            // limit of 3 a count of 3 still passes and only 4 is rejected.
            val maxCount = config.maxCount ?: 999
            if (currentCount > maxCount) {
                logWarning(key, type, StringFog.decrypt(byteArrayOf(), byteArrayOf()), response.description)
                dispatchCallback(request, SdkError.notInitialized(), callback, i)
                return false
            } else {
                if (config.maxCount != null && config.maxCount > 0) {
                    logInfo(key, type, StringFog.decrypt(byteArrayOf(), byteArrayOf()), response.description)
                } else {
                    logInfo(key, type, StringFog.decrypt(byteArrayOf(), byteArrayOf()), response.description)
                }
                return true
            }
        }
    }

    /**
     * Exposes the main store, so AdLoadCallback can read and write it directly.
     */
    fun getPrefsOf(manager: AdCacheManager): SharedPrefs = manager.getPrefs()

    // 计数获取辅助
    fun getCounter(key: String): Int {
        val k = StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key
        return getAltPrefs().getInt(k, -1)
    }

    // 时间戳获取辅助
    fun getTimestamp(key: String): Long {
        // Returns -1 when no timestamp exists. The interval check in shouldRequestAd treats that
        // value as long ago.
        return getAltPrefs().getLong(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key, -1L)
    }

    /**
     * The secondary store, which holds the request timestamps and counters.
     */
    private fun getAltPrefs(): SharedPrefs = altPrefsLazy
    private val altPrefsLazy: SharedPrefs by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        PrefsCache.getInstance(AdSdkInitializer.context, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    }

    private fun getPrefs(): SharedPrefs = prefsLazy
    /**
     * Built once under a lock on first use, so concurrent first callers all share one instance.
     */
    private val prefsLazy: SharedPrefs by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val prefs: SharedPrefs = PrefsCache.getInstance(AdSdkInitializer.context, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        // Runs only once, when the main store is first created, before any caller gets the store.
        StorageHelper.storeInt(prefs, 0)
        prefs
    }
}
