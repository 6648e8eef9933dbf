/*
 * Bridges the loader's generic callbacks to ad-slot events. Each default override forwards to one
 * named event, passing the request info as the auction info and the instance id as the scene.
 * Implementers supply the seven abstract events.
 */
package unnamed

/**
 * Events of an ad slot for a listener of the interstitial, app-open and native facades
 * ([AdEventTracker], [EventReporter3], [AdSlotView]); [AdEventTracker2] hands them to the game.
 */
interface EventData : AdLoader.EventListener {
    fun onProgress(i: Int)

    fun onAdLoaded(adAuctionInfo: AdAuctionInfo, scene: String)

    fun onAdLoadFailed(adAuctionInfo: AdAuctionInfo, errInfo: AdError3, scene: String)

    fun onAdShown(adAuctionInfo: AdAuctionInfo, scene: String)

    fun onAdClicked(adAuctionInfo: AdAuctionInfo, scene: String)

    fun onAdShowFailed(adAuctionInfo: AdAuctionInfo, errInfo: AdError3, scene: String)

    fun onAdClosed(adAuctionInfo: AdAuctionInfo, scene: String)

    /**
     * The loader's result id arrives as a progress value.
     */
    override fun onResult(id: Int) = onProgress(id)

    override fun onLoaded(info: AdRequestInfo, instanceId: String) = onAdLoaded(info, instanceId)

    override fun onShown(info: AdRequestInfo, instanceId: String) = onAdShown(info, instanceId)

    override fun onDismissed(info: AdRequestInfo, instanceId: String) = onAdClosed(info, instanceId)

    /**
     * Load errors and show errors go to separate events, so a listener can tell a failed load from
     * a failed display.
     */
    override fun onError(info: AdRequestInfo, error: AdError3, instanceId: String) = onAdLoadFailed(info, error, instanceId)

    override fun onShowError(info: AdRequestInfo, error: AdError3, instanceId: String) = onAdShowFailed(info, error, instanceId)

    override fun onClicked(info: AdRequestInfo, instanceId: String) = onAdClicked(info, instanceId)
}
