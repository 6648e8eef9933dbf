/*
 * Routes bridge messages by event name to analytics and ad-tracking calls. set handles crash,
 * report, timing and map events by parsing the key argument as JSON and passing its fields to an
 * ad-info object from CoreFacade. putFlagged handles ad-callback requests, where the version
 * number picks the request, plus a crash event and a log event. Event names are compared ignoring
 * case. JSON failures in the report, timing and map branches are caught and logged, not thrown.
 */
package unnamed

import android.text.TextUtils
import okhttp3.internal.connection.StringFog
import org.json.JSONObject

internal class MessageBridgeHandler: JsPlugin {
    /**
     * JSON field names for the callback id, event name and duration, decoded once at construction.
     */
    private val callbackIdKey = StringFog.decrypt(
        byteArrayOf(),
        byteArrayOf()
    )
    private val eventNameKey = StringFog.decrypt(
        byteArrayOf(),
        byteArrayOf()
    )
    private val durationKey = StringFog.decrypt(
        byteArrayOf(),
        byteArrayOf()
    )
    /**
     * Event-name constants that the incoming event is compared against in set and putFlagged.
     */
    private val crashType: String = EventNames.crashEventName()
    private val reportType: String = EventNames.reportEventName()
    private val timingType: String = EventNames.timingEventName()
    private val mapType=StringFog.decrypt(
        byteArrayOf(),
        byteArrayOf()
    )

    override fun set(
        event: String?,
        version: Int,
        ensureLoaded: Boolean,
        key: String?,
        source: Any?,
    ) {
        // A crash event throws on purpose, with the timing event name appended to the exception
        // message.
        if(event.equals(crashType,true)){
            throw  RuntimeException(StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ) + timingType)
        }else if(event.equals(reportType,true)){
            reportEvent(key)
        }else if(event.equals(timingType, ignoreCase = true)){
            try {
                val params = JSONObject(key)
                val eventName = params.optString(eventNameKey)
                // optDouble gives NaN when the field is missing or not numeric, and NaN > 0 is
                // false. For example, a duration of "abc" yields NaN, so nothing is tracked.
                val duration = params.optDouble(durationKey)
                params.remove(eventNameKey)

                if (duration > 0) {
                    CoreFacade.getAdInfo(eventName)
                        .setRevenue(duration)
                        .track()
                }
            } catch (e: Exception) {
                Logger2.error(EncodedStrings.logTag, timingType + " " + e.message)
            }
        }else if(event.equals(mapType,true)){

            try {
                val paramsObj = JSONObject(key)
                // This local event shadows the parameter and holds the ad-info for the named
                // event.
                val event =CoreFacade.getAdInfo(paramsObj.optString(eventNameKey))
                val mutableMap = mutableMapOf<String, Any>()

                val keys = paramsObj.keys()
                while (keys.hasNext()) {
                    val k = keys.next()
                    // opt returns null only for absent keys, and JSON nulls come back as
                    // JSONObject.NULL, so they are kept. The event-name field is copied into the
                    // map too.
                    val v = paramsObj.opt(k) ?: continue
                    mutableMap[k] = v
                }

                event.addCallbackParameters(mutableMap)
                event.track()
            } catch (e: Exception) {
                Logger2.error(EncodedStrings.logTag, mapType + " " + e.message)
            }
        }
    }

    override fun putFlagged(
        event: String?,
        version: Int,
        diff: Boolean,
        key: String?,
    ) {
        if (EncodedStrings.adCallbackEvent.equals(event,true)) {
            // Only versions 512, 513 and 218 are handled. Any other version returns before the key
            // is parsed.
            if (version != 512 && version != 513&& version != 218) {
                return
            }

            // A null key leaves json null, so id is null and the branch is skipped. Malformed JSON
            // throws out of this method, since nothing here catches it.
            var json = key?.let { JSONObject(it) }
            val id = json?.optString(callbackIdKey)
            if (!TextUtils.isEmpty(id)) {
                // Version 512 requests app-open, 513 splash, and 218 rewarded, each for the
                // callback id.
                val event: AnalyticsEvent? = if(version==512){
                    AdManager.getSharedInstance().requestAppOpen(id!!)
                }else if(version==513){
                    AdManager.getSharedInstance().requestSplash(id!!)
                }else{
                    AdManager.getSharedInstance().requestRewarded(id!!)
                }

                // The callback id is removed before the remaining fields are attached as event
                // parameters.
                json?.remove(callbackIdKey)
                event?.addParamsFromJson(json)
                event?.send()
            }
        }else if(event.equals(crashType,true)){
            throw  RuntimeException(StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ) + reportType)
        }else if(EncodedStrings.logEvent.equals(event,true)){
            // A log event writes the raw key string as a warning.
            Logger2.warn(EncodedStrings.logTag, key)
        }
    }

    private fun reportEvent(event: String?){
        try {
            // A null input is parsed as an empty string, which makes JSONObject throw. The catch
            // below then logs the message.
            val params = JSONObject(event ?: "")
            val eventName = params.optString(eventNameKey)
            params.remove(eventNameKey)
            // When the event name is missing, an error is logged with the raw input and nothing is
            // tracked.
            if (eventName.isNotEmpty()) {
                val adInfo = CoreFacade.getAdInfo(eventName)
                if (params.length() > 0) {
                    val keys = params.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        // optString stores numbers and nested objects as their string form, unlike
                        // the map event, which keeps the raw values.
                        val value = params.optString(key)
                        adInfo.addCallbackParameter(key, value)
                    }
                }
                adInfo.track()
            } else {
                Logger2.error(EncodedStrings.logTag, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event)
            }
        } catch (e: Exception) {
            Logger2.error(EncodedStrings.logTag, e.message)
        }
    }
}
