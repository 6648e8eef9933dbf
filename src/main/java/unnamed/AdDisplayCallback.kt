package unnamed

import android.os.Bundle

/**
 * What an adapter tells the pipeline about a rewarded ad. The Bundle carries the ad's extras.
 */
interface AdDisplayCallback {
    fun onRewardedAdLoaded(extras: Bundle)

    fun onRewardedAdFailedToLoad(extras: Bundle, error: AdError2)

    fun onRewardedAdShown(extras: Bundle)

    fun onRewardedAdFailedToShow(extras: Bundle, error: AdError2)

    fun onRewardedAdClicked(extras: Bundle)

    fun onRewardedAdDismissed(extras: Bundle)

    /** The video played to its end. */
    fun onVideoComplete() {}

    /** The user earned [reward] (amount and label). */
    fun onRewardEarned(extras: Bundle, reward: AdErrorInfo)
}
