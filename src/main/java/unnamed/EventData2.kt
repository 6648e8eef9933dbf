package unnamed

/**
 * Events of a rewarded ad slot ([AdEventTracker3]) for a listener such as [RewardListener]: the
 * reward earned (amount and label), the loading progress and the ad's lifecycle.
 */
interface EventData2 : AdLoader.EventListener {
    fun onReward(ad: AdAuctionInfo, reward: AdErrorInfo, extra: String)

    fun onProgress(progress: Int)

    fun onAdLoaded(i: AdAuctionInfo, extra: String)

    fun onAdShown(i: AdAuctionInfo, extra: String)

    /** The ad could not be shown. */
    fun onAdReward(ad: AdAuctionInfo, error: AdError3, extra: String)

    fun onAdClosed(ad: AdAuctionInfo, extra: String)

    fun onAdClicked(ad: AdAuctionInfo, extra: String)

    fun onAdError(ad: AdAuctionInfo, error: AdError3, extra: String)

    fun onAdExpired(ad: AdAuctionInfo, extra: String)

    override fun onResult(id: Int) = onProgress(id)

    override fun onLoaded(info: AdRequestInfo, instanceId: String) = onAdLoaded(info, instanceId)

    override fun onShown(info: AdRequestInfo, instanceId: String) = onAdShown(info, instanceId)

    override fun onDismissed(info: AdRequestInfo, instanceId: String) = onAdClosed(info, instanceId)

    override fun onError(info: AdRequestInfo, error: AdError3, instanceId: String) = onAdError(info, error, instanceId)

    override fun onShowError(info: AdRequestInfo, error: AdError3, instanceId: String) = onAdReward(info, error, instanceId)

    override fun onInteraction(info: AdRequestInfo, reward: AdErrorInfo, instanceId: String) = onReward(info, reward, instanceId)

    override fun onClicked(info: AdRequestInfo, instanceId: String) = onAdClicked(info, instanceId)
}
