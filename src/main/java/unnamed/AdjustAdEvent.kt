/*
 * Wraps an Adjust event created from a token, with chainable methods that return this. Sending
 * happens only through track.
 */
package unnamed

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

import okhttp3.internal.connection.StringFog

class AdjustAdEvent(eventToken: String): AdInfo {
    private val adjustEvent = AdjustEvent(eventToken)
    override fun addCallbackParameter(key: String, value: String?): AdInfo {
        // Empty keys and null values are silently dropped.
        if(key.isNotEmpty() && value != null)
            adjustEvent.addCallbackParameter(key, value)
        return this
    }

    override fun track() {
        // An event that Adjust reports as invalid is never sent.
        if(adjustEvent.isValid)
            Adjust.trackEvent(adjustEvent)
    }

    override fun addCallbackParameters(map: Map<String, Any>?): AdInfo {
        if(map == null || map.isEmpty())
            return this
        for (entry in map.entries){
            // Each value is sent as its toString text.
            addCallbackParameter(entry.key, entry.value.toString())
        }
        return this
    }

    override fun setRevenue(revenue: Double): AdInfo {
        adjustEvent.setRevenue(revenue, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        return this
    }
}
