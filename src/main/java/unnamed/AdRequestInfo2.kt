/*
 * Builds one text record for an event from a caller's source, event name and detail. Most fields
 * are read once, at construction, from AdConfig2.instance and ConfigLoader. Two further values
 * come later through restoreValues. toString joins everything in a fixed order with separators
 * produced by StringFog.decrypt. Call restoreValues before toString, or the two values come out as
 * the text "null".
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

class AdRequestInfo2(private val source: String?, val eventName: String, private val detail: String) {
    companion object {
        /**
         * These keys do two jobs: they look up the values in restoreValues, and toString writes
         * each key just ahead of its value.
         */
        val firstKey: String = StringTable.getString20()
        val secondKey: String = StringTable.getString40()
    }
    /**
     * These fields are read only once, when the object is built, so later reads of
     * AdConfig2.instance have no effect on an existing record.
     */
    private val platform = AdConfig2.instance.packageName
    private val sdkVersion = AdConfig2.instance.sourceName
    private val extra = AdConfig2.instance.versionCode
    private val versionCode = AdConfig2.instance.timeSlot
    private val buildNumber = AdConfig2.instance.windowSlot
    /**
     * This needs AdSdkInitializer.logger.context to be usable at construction time.
     */
    private val deviceId = AdConfig2.instance.getSessionKey(AdSdkInitializer.logger.context)
    private val osName = AdConfig2.instance.identifier
    /**
     * This stays null until restoreValues runs, and StringBuilder.append then writes it as "null".
     */
    private var firstValue: String? = null
    private var secondValue: String? = null
    private val userAgent = AdConfig2.instance.deviceId
    /**
     * The minimum version is turned into text here, once, instead of in toString.
     */
    private val timestamp = ConfigLoader.getMinVersion(AdSdkInitializer.logger.context).toString()
    private val referrer = AdConfig2.instance.accountId
    private val installReferrer = AdConfig2.instance.accountToken
    /**
     * A key missing from the map leaves its value null, and a later call overwrites both values.
     */
    fun restoreValues(values: HashMap<String, String>){
        firstValue = values[firstKey]
        secondValue = values[secondKey]
    }
    /**
     * The userAgent segment is closed with a quote. The referrer and installReferrer segments are
     * added only when they are non-empty, so an empty one leaves no separator or quote behind.
     */
    override fun toString(): String {
        return StringBuilder(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .append(source).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .append(timestamp).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .append(eventName).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .append(detail).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .append(platform).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .append(sdkVersion).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .append(extra).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .append(versionCode).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .append(buildNumber).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .append(deviceId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .append(osName).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .append(firstKey).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .append(firstValue).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .append(secondKey).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .append(secondValue).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .append(userAgent).append('"')
            .append(if (referrer.isNotEmpty()) "${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$referrer\"" else "")
            .append(if (installReferrer.isNotEmpty()) "${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$installReferrer\"" else "")
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .toString()

    }
}
