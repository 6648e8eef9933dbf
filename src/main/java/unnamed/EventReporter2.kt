/*
 * Forwards ad lifecycle callbacks for one slot to the game plugin as events tagged with slotId and
 * an empty payload. onAdReward sends nothing. When JsBridge.getGamePlugin() returns null, the
 * event is dropped without error.
 */
package unnamed

class EventReporter2(private val slotId: Int) : AdConfig5 {

    override fun onAdLoaded(adAuctionInfo: AdAuctionInfo, extra: String) {
        JsBridge.getGamePlugin()?.put(INIT_PLUGIN_AD_LOADED, slotId, "")
    }
    override fun onAdShown(i: AdAuctionInfo, extra: String) {
        JsBridge.getGamePlugin()?.put(INIT_PLUGIN_AD_SHOWN, slotId, "")
    }

    override fun onAdReward(ad: AdAuctionInfo, error: AdError3, extra: String) {

    }

    override fun onAdClosed(ad: AdAuctionInfo, extra: String) {
        JsBridge.getGamePlugin()?.put(INIT_PLUGIN_AD_CLOSED, slotId, "")
    }

    override fun onAdError(ad: AdAuctionInfo, error: AdError3, extra: String) {
        // Errors are reported under the load-failed event, and the error details are not passed
        // on.
        JsBridge.getGamePlugin()?.put(INIT_PLUGIN_AD_LOADED_FAILED, slotId, "")
    }

    override fun onAdExpired(ad: AdAuctionInfo, extra: String) {
        JsBridge.getGamePlugin()?.put(INIT_PLUGIN_AD_EXPIRED, slotId, "")
    }

}
