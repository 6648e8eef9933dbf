package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

import org.json.JSONObject

class AdEventTracker2(private val requestId: Int) : EventData {
    override fun onProgress(i: Int) {
        AdEventSink.reporter()?.let {
            val adType = EventNames.PROGRESS
            val eventId = requestId
            val params = JSONObject()
            params.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), i)
            it.report(adType, eventId, params.toString())
        }
    }

    override fun onAdLoaded(adAuctionInfo: AdAuctionInfo, scene: String) {
        AdEventSink.reporter()?.let {
            it.report(EventNames.AD_LOADED, requestId,  "")
        }
    }

    override fun onAdLoadFailed(adAuctionInfo: AdAuctionInfo, errInfo: AdError3, scene: String) {
        // Nothing is reported for this event.
    }

    override fun onAdShown(adAuctionInfo: AdAuctionInfo, scene: String) {
        AdEventSink.reporter()?.let {
            it.report(EventNames.AD_SHOWN, requestId,  "")
        }
    }

    override fun onAdClicked(adAuctionInfo: AdAuctionInfo, scene: String) {
        AdEventSink.reporter()?.let {
            it.report(EventNames.AD_CLICKED, requestId,  "")
        }
    }

    override fun onAdShowFailed(adAuctionInfo: AdAuctionInfo, errInfo: AdError3, scene: String) {
        AdEventSink.reporter()?.let {
            it.report(EventNames.AD_SHOW_FAILED, requestId,  "")
        }
    }

    override fun onAdClosed(adAuctionInfo: AdAuctionInfo, scene: String) {
        AdEventSink.reporter()?.let {
            it.report(EventNames.AD_CLOSED, requestId,  "")
        }
    }
}
