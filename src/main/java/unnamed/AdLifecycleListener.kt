package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup

/**
 * What every network adapter does: start its SDK with the network's configuration (the answer,
 * 1 started or 0 failed, goes to [callback]), take a log tag, load and show the ads of each
 * format, and drop an ad. A format the network does not serve answers with an error.
 * Splash and app-open ads go through [AdLoadListener2], native ones through [AdRenderer].
 */
interface AdLifecycleListener {
    fun initialize(config: AdResponse, context: Context?, callback: InitCallback)

    fun setTag(tag: String) {}

    fun loadInterstitialAd(params: AdUnitParams, context: Context, callback: InterstitialCallback) {
        callback.onInterstitialAdLoadFailed(params.getServerParameters(), AdError2.unsupported())
    }

    fun showInterstitialAd(params: AdUnitParams, activity: Activity, callback: InterstitialCallback) {
        callback.onInterstitialAdShowFailed(params.getServerParameters(), AdError2.unsupported())
    }

    fun loadRewardedAd(params: AdUnitParams, context: Context, callback: AdDisplayCallback) {
        callback.onRewardedAdFailedToLoad(params.getServerParameters(), AdError2.unsupported())
    }

    fun showRewardedAd(params: AdUnitParams, activity: Activity, callback: AdDisplayCallback) {
        callback.onRewardedAdFailedToShow(params.getServerParameters(), AdError2.unsupported())
    }

    fun loadBannerAd(params: AdUnitParams, context: Context, callback: BannerAdCallback) {
        callback.onLoadFailed(params.getServerParameters(), AdError2.unsupported())
    }

    fun showBannerAd(params: AdUnitParams, activity: Activity, callback: BannerAdCallback, container: ViewGroup?) {
        callback.onShowFailed(params.getServerParameters(), AdError2.unsupported())
    }

    /** Drops the loaded ad of [requestId] (its price text). */
    fun destroyAd(requestId: String) {}

    /** Drops what the network keeps for the ad of [adKey] (its price text). */
    fun removeListener(adKey: String) {}

    /** Tells the network that its pooled interstitial ([tier]'s fallbackUnit) lost to [tier]'s price. */
    fun reportInterstitialBidLoss(tier: AdEvent, extras: Bundle) {}

    /** Tells the network that its pooled rewarded ad lost, as [reportInterstitialBidLoss]. */
    fun reportRewardedBidLoss(tier: AdEvent, extras: Bundle) {}
}
