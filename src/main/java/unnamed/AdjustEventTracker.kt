/*
 * Sends Adjust events for usage milestones and for bundle-described revenue, reading its tokens
 * from a nested object of the app config and remembering progress both in memory and in a
 * preferences store. countEvent raises a per-key counter; once the count reaches each multiple of
 * five, trackThreshold asks createEvent for a one-off event whose token comes from the fields that
 * the get methods fill, and sendEvent passes any non-null event to Adjust. Bundle events use the
 * adid as their token. Only the get methods other than getAdid create the storage, so counts and
 * sent flags live only in memory until one of them has run. All of this state is shared with no
 * locking.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import org.json.JSONObject

/**
 * A singleton, so the counters, flags and resolved tokens below are process-wide and shared by
 * every caller.
 */
object AdjustEventTracker {


    /**
     * Token for bundle events; it stays empty until getAdid finds a non-empty config value, and
     * buildEventFromBundle refuses to build while it is empty.
     */
    private var adid: String = ""
    val logTag: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    private val basePrefix: String
    private val partnerKeyName: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val partnerValueName: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val partnerCountKey: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    /**
     * The config keys from adidKey to userAgentKey all start with basePrefix; the eight threshold
     * keys also serve as suffixes that name each per-key sent flag.
     */
    private val adidKey: String
    private val storeNameKey: String
    private val networkTypeKey: String
    private val appTokenKey: String
    private val localeKey: String
    private val installIdKey: String
    private val deviceIdKey: String
    private val campaignKey: String
    private val userAgentKey: String

    /**
     * Null until initStorage runs, and every read or write through it is null-safe, so before that
     * counts fall back to 0 and flags to false.
     */
    private var storage: SharedPrefs? = null

    /**
     * Resolved tokens for the eight thresholds, filled lazily by the matching get methods; an
     * empty value makes createEvent decline to build that threshold's event.
     */
    private var storeName: String = ""
    private var networkType: String = ""
    private var appToken: String = ""
    private var locale: String = ""
    private var installId: String = ""
    private var deviceId: String = ""
    private var campaign: String = ""
    private var userAgent: String = ""

    /**
     * In-memory mirrors of the stored counts and flags, so each key hits storage at most once
     * while a value is cached.
     */
    private val eventCounts = HashMap<String, Int>()
    private val flagCache = HashMap<String, Boolean>()
    /**
     * Derives basePrefix from a shared string table and puts it in front of every key, keeping all
     * lookups and stored entries in one namespace.
     */
    init {
        val logPrefix = StringTable.getString31()
        basePrefix = logPrefix.replace(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
        adidKey = basePrefix + StringFog.decrypt(byteArrayOf(), byteArrayOf())
        storeNameKey = basePrefix + StringFog.decrypt(byteArrayOf(), byteArrayOf())
        networkTypeKey = basePrefix + StringFog.decrypt(byteArrayOf(), byteArrayOf())
        appTokenKey = basePrefix + StringFog.decrypt(byteArrayOf(), byteArrayOf())
        localeKey = basePrefix + StringFog.decrypt(byteArrayOf(), byteArrayOf())
        installIdKey = basePrefix + StringFog.decrypt(byteArrayOf(), byteArrayOf())
        deviceIdKey = basePrefix + StringFog.decrypt(byteArrayOf(), byteArrayOf())
        campaignKey = basePrefix + StringFog.decrypt(byteArrayOf(), byteArrayOf())
        userAgentKey = basePrefix + StringFog.decrypt(byteArrayOf(), byteArrayOf())
    }

    /**
     * Looks up key inside one fixed nested object of the config; if either the object or the key
     * is missing, the result is "" instead of null.
     */
    private fun loadConfigValue(context: Context, key: String): String {
        return ConfigLoader.getConfig(context)
            .optJSONObject(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            ?.optString(key, "") ?: ""
    }


    /**
     * Writes the flag to the cache and also to storage when storage exists, so a flag set before
     * initStorage is not persisted.
     */
    private fun setCachedFlag(key: String, value: Boolean) {
        flagCache[key] = value
        storage?.putBoolean(key, value)
    }

    /**
     * On a cache miss it reads storage, defaulting to false, and caches the result through
     * setCachedFlag, which also writes that value back to storage.
     */
    private fun isFlagSet(key: String): Boolean {
        return flagCache[key] ?: run {
            val value = storage?.getBoolean(key, false) ?: false
            setCachedFlag(key, value)
            value
        }
    }

    /**
     * Returns null when the token is empty or building fails, and that null is what stops
     * trackThreshold from marking the threshold as sent.
     */
    private fun createEvent(token: String, logSuffix: String, count: Int): AdjustEvent? {
        if (token.isEmpty()) {
            // Throttles the missing-token error to counts divisible by five; for example, with the
            // token still empty the storeName threshold logs at counts 5, 10 and 15 but not at 6
            // to 9.
            if (count % 5 == 0) {
                Logger2.e(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    basePrefix + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + logSuffix +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
            }
            return null
        }
        return try {
            val event = AdjustEvent(token)
            // Each event carries a fixed partner pair plus the current count as text, so a
            // threshold sent late reports the count at which it was actually sent.
            event.addPartnerParameter(partnerKeyName, partnerValueName)
            event.addPartnerParameter(partnerCountKey, count.toString())
            Logger2.i(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                basePrefix + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + count
            )
            Logger2.i(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                basePrefix + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + count +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + basePrefix +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + basePrefix +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + logSuffix +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + token
            )
            event
        } catch (e: Exception) {
            // Any exception while building is logged and turned into null, so a failed build is
            // simply retried on a later count.
            Logger2.e(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                basePrefix + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + logSuffix +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
            null
        }
    }

    /**
     * Sends at most one event per key and threshold, using the flag named key plus logSuffix; for
     * key "x" the storeName threshold uses the flag "x" + storeNameKey.
     */
    private fun trackThreshold(key: String, count: Int, token: String, logSuffix: String) {
        if (!isFlagSet(key + logSuffix)) {
            val event = createEvent(token, logSuffix, count)
            // The flag is set only for a built event, so a threshold whose token was still empty
            // is tried again on every later countEvent call.
            if (event != null) {
                setCachedFlag(key + logSuffix, true)
            }
            // Called even when the event is null; sendEvent ignores null.
            sendEvent(event)
        } else {
            Logger2.d(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                basePrefix + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + logSuffix
            )
        }
    }

    /**
     * Every bundle entry whose text form is non-empty becomes a partner parameter; two particular
     * keys are also taken as the revenue amount and currency.
     */
    private fun buildRevenueEvent(bundle: Bundle, token: String): AdjustEvent {
        val event = AdjustEvent(token)
        var amount = ""
        var currency = ""
        for (key in bundle.keySet()) {
            val value = bundle.get(key)
            if (value != null && value.toString().isNotEmpty()) {
                event.addPartnerParameter(key, value.toString())
                if (key == StringFog.decrypt(byteArrayOf(), byteArrayOf())) {
                    amount = value.toString()
                }
                if (key == StringFog.decrypt(byteArrayOf(), byteArrayOf())) {
                    currency = value.toString()
                }
            }
        }
        // Revenue is set only when both values were found; a negative or unparsable amount becomes
        // 0.0, so "-3" and "abc" both report 0.0 in the given currency.
        if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(currency)) {
            event.setRevenue(
                try {
                    if (amount.toDouble() < 0.0) 0.0 else amount.toDouble()
                } catch (e: Exception) {
                    0.0
                },
                currency
            )
        }
        return event
    }

    /**
     * A non-empty current value is kept for good, but an empty one causes a new config lookup on
     * every call until the config supplies a value.
     */
    private fun resolveValue(context: Context, current: String, key: String): String {
        return if (!TextUtils.isEmpty(current)) current else loadConfigValue(context, key)
    }

    /**
     * Creates the store only once; later calls do nothing.
     */
    private fun initStorage(context: Context) {
        if (storage == null) {
            storage = PrefsCache.getInstance(context, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * Logs the values and passes them to RevenueReporter under logTag; this path never touches
     * Adjust here.
     */
    fun reportRevenue(name: String, revenue: Double, network: String, placement: String, currency: String) {
        Logger2.d(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            basePrefix + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + name +
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + revenue +
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + network +
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placement +
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + currency
        )
        RevenueReporter.create(logTag).network(network).currency(currency).placement(placement).revenue(revenue).report()
    }

    fun buildEventFromBundle(bundle: Bundle): AdjustEvent? {
        // With no adid the method logs a warning and returns null, and sendEvent drops that null,
        // so trackBundleEvent quietly does nothing until getAdid has resolved a value.
        if (adid.isEmpty()) {
            Logger2.w(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                basePrefix + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + basePrefix +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
            return null
        }
        return buildRevenueEvent(bundle, adid)
    }

    fun trackBundleEvent(bundle: Bundle) {
        sendEvent(buildEventFromBundle(bundle))
    }

    fun sendEvent(event: AdjustEvent?) {
        val checkedEvent = event ?: return
        Adjust.trackEvent(checkedEvent)
    }

    // Counts calls per key and sends each threshold event (every 5 up to 40) once
    fun countEvent(key: String) {
        // Works out the new count: one more than the cached value, or than the stored value when
        // the key is not cached, or 1 for a fresh key.
        val cached = eventCounts[key]
        var count = 1
        // A negative cached count restarts at 1 rather than continuing from it.
        if (cached != null) {
            if (cached >= 0) {
                count = cached + 1
            }
        } else {
            // The stored count is read only when the key has no cache entry; if storage is still
            // null this gives 0 and counting starts at 1.
            val stored = storage?.getInt(key, 0) ?: 0
            if (stored > 0) {
                count = stored + 1
            }
        }

        // Every threshold at or below the count is checked on every call, not just the one crossed
        // right now; with count 10, storeName and networkType are both tried, and storeName logs
        // "already sent" if its flag is set.
        if (count >= 5) trackThreshold(key, count, storeName, storeNameKey)
        if (count >= 10) trackThreshold(key, count, networkType, networkTypeKey)
        if (count >= 15) trackThreshold(key, count, appToken, appTokenKey)
        if (count >= 20) trackThreshold(key, count, locale, localeKey)
        if (count >= 25) trackThreshold(key, count, installId, installIdKey)
        if (count >= 30) trackThreshold(key, count, deviceId, deviceIdKey)
        if (count >= 35) trackThreshold(key, count, campaign, campaignKey)
        if (count >= 40) trackThreshold(key, count, userAgent, userAgentKey)

        // The count is saved after the thresholds run, so the events see the new count while
        // storage still holds the old one.
        eventCounts[key] = count
        storage?.putInt(key, count)
        Logger2.i(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            basePrefix + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key +
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + count
        )
    }

    /**
     * Caches the adid only once it is non-empty and does not call initStorage.
     */
    fun getAdid(context: Context): String {
        if (!TextUtils.isEmpty(adid)) {
            return adid
        }
        adid = loadConfigValue(context, adidKey)
        return adid
    }


    /**
     * Calls initStorage first, so any of these getters is enough to give countEvent and the flags
     * a persistent store.
     */
    fun getStoreName(context: Context): String {
        initStorage(context)
        storeName = resolveValue(context, storeName, storeNameKey)
        return storeName
    }

    fun getNetworkType(context: Context): String {
        initStorage(context)
        networkType = resolveValue(context, networkType, networkTypeKey)
        return networkType
    }

    fun getAppToken(context: Context): String {
        initStorage(context)
        appToken = resolveValue(context, appToken, appTokenKey)
        return appToken
    }

    fun getLocale(context: Context): String {
        initStorage(context)
        locale = resolveValue(context, locale, localeKey)
        return locale
    }

    fun getInstallId(context: Context): String {
        initStorage(context)
        installId = resolveValue(context, installId, installIdKey)
        return installId
    }

    fun getDeviceId(context: Context): String {
        initStorage(context)
        deviceId = resolveValue(context, deviceId, deviceIdKey)
        return deviceId
    }

    fun getCampaign(context: Context): String {
        initStorage(context)
        campaign = resolveValue(context, campaign, campaignKey)
        return campaign
    }

    fun getUserAgent(context: Context): String {
        initStorage(context)
        userAgent = resolveValue(context, userAgent, userAgentKey)
        return userAgent
    }

    /**
     * Writes two raw config values first, then the values the getters resolve; the getters also
     * fill the token caches and start the storage as a side effect.
     */
    fun appendDeviceInfo(context: Context, builder: StringBuilder) {
        val data = ConfigLoader.getConfig(context)
            .optJSONObject(StringFog.decrypt(byteArrayOf(), byteArrayOf())) ?: JSONObject()
        val prefix = basePrefix
        // These two values are read straight from the config object, so they can differ from the
        // cached storeName and networkType, which keep their first non-empty value.
        val storeNameValue = data.optString(prefix + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        val networkTypeValue = data.optString(prefix + StringFog.decrypt(byteArrayOf(), byteArrayOf()))

        DeviceReportBuilder.appendIndented(builder, 
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + prefix + StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            storeNameValue
        )
        DeviceReportBuilder.appendIndented(builder, 
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + prefix + StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            networkTypeValue
        )
        DeviceReportBuilder.appendIndented(builder, 
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + prefix + StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            getAdid(context)
        )
        DeviceReportBuilder.appendIndented(builder, 
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + prefix + StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            getStoreName(context)
        )
        DeviceReportBuilder.appendIndented(builder, 
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + prefix + StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            getNetworkType(context)
        )
        DeviceReportBuilder.appendIndented(builder, 
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + prefix + StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            getAppToken(context)
        )
        DeviceReportBuilder.appendIndented(builder, 
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + prefix + StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            getLocale(context)
        )
        DeviceReportBuilder.appendIndented(builder, 
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + prefix + StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            getInstallId(context)
        )
        DeviceReportBuilder.appendIndented(builder, 
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + prefix + StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            getDeviceId(context)
        )
        DeviceReportBuilder.appendIndented(builder, 
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + prefix + StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            getCampaign(context)
        )
        DeviceReportBuilder.appendIndented(builder, 
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + prefix + StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            getUserAgent(context)
        )
    }
}
