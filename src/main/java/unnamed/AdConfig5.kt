/*
 * Turns the generic AdLoader.EventListener callbacks into banner-slot events: each override passes
 * the request info on as the AdAuctionInfo and the instance id as the extra text, so listeners
 * only implement the named methods.
 */
package unnamed

/**
 * Events of a banner slot ([AdSlotCard]) for a listener such as [EventReporter2].
 */
interface AdConfig5 : AdLoader.EventListener {
    fun onAdLoaded(adAuctionInfo: AdAuctionInfo, extra: String)

    fun onAdShown(i: AdAuctionInfo, extra: String)

    /** The ad could not be shown. */
    fun onAdReward(ad: AdAuctionInfo, error: AdError3, extra: String)

    fun onAdClosed(ad: AdAuctionInfo, extra: String)

    fun onAdError(ad: AdAuctionInfo, error: AdError3, extra: String)

    fun onAdExpired(ad: AdAuctionInfo, extra: String)

    override fun onLoaded(info: AdRequestInfo, instanceId: String) = onAdLoaded(info, instanceId)

    override fun onShown(info: AdRequestInfo, instanceId: String) = onAdShown(info, instanceId)

    /**
     * A dismissal arrives at listeners as onAdClosed.
     */
    override fun onDismissed(info: AdRequestInfo, instanceId: String) = onAdClosed(info, instanceId)

    override fun onError(info: AdRequestInfo, error: AdError3, instanceId: String) = onAdError(info, error, instanceId)

    /**
     * A show failure is sent to onAdReward together with its error.
     */
    override fun onShowError(info: AdRequestInfo, error: AdError3, instanceId: String) = onAdReward(info, error, instanceId)
}
