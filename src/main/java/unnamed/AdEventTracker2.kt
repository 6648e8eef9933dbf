/*
 * Relays ad lifecycle callbacks to the game plugin returned by JsBridge.getGamePlugin, tagging
 * each event with the request id given at construction. Each handler looks the plugin up again and
 * silently drops the event when it is null. Progress sends a one-field JSON payload, the other
 * reported events send an empty string, and load failures send nothing.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

import org.json.JSONObject

class AdEventTracker2(private val requestId: Int) : EventData {
    override fun onProgress(i: Int) {
        JsBridge.getGamePlugin()?.let {
            val adType = EventNames.PROGRESS
            val eventId = requestId
            val params = JSONObject()
            // The progress value i is stored under a key from StringFog.decrypt, and the object is
            // sent as its JSON text, so a value of 40 becomes a one-entry JSON object.
            params.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), i)
            it.put(adType, eventId, params.toString())
        }
    }

    override fun onAdLoaded(adAuctionInfo: AdAuctionInfo, scene: String) {
        JsBridge.getGamePlugin()?.let {
            it.put(EventNames.AD_LOADED, requestId,  "")
        }
    }

    override fun onAdLoadFailed(adAuctionInfo: AdAuctionInfo, errInfo: AdError3, scene: String) {
        // Nothing is reported for this event.
    }

    override fun onAdShown(adAuctionInfo: AdAuctionInfo, scene: String) {
        JsBridge.getGamePlugin()?.let {
            it.put(EventNames.AD_SHOWN, requestId,  "")
        }
    }

    override fun onAdClicked(adAuctionInfo: AdAuctionInfo, scene: String) {
        JsBridge.getGamePlugin()?.let {
            it.put(EventNames.AD_CLICKED, requestId,  "")
        }
    }

    /**
     * The errInfo details are not forwarded; the plugin only gets the event name and request id.
     */
    override fun onAdShowFailed(adAuctionInfo: AdAuctionInfo, errInfo: AdError3, scene: String) {
        JsBridge.getGamePlugin()?.let {
            it.put(EventNames.AD_SHOW_FAILED, requestId,  "")
        }
    }

    override fun onAdClosed(adAuctionInfo: AdAuctionInfo, scene: String) {
        JsBridge.getGamePlugin()?.let {
            it.put(EventNames.AD_CLOSED, requestId,  "")
        }
    }
}
