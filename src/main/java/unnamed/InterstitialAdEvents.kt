/*
 * Groups static entry points for interstitial ad events. Each one takes a nullable listener and
 * the ad info.
 */
package unnamed

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener

object InterstitialAdEvents {

    @JvmStatic
    fun onAdLoaded(
        listener: LevelPlayInterstitialAdListener?,
        adInfo: LevelPlayAdInfo
    ) {

    }

    @JvmStatic
    fun onAdClosed(
        listener: LevelPlayInterstitialAdListener?,
        adInfo: LevelPlayAdInfo
    ) {
    }

    @JvmStatic
    fun onAdShown(
        listener: LevelPlayInterstitialAdListener?,
        adInfo: LevelPlayAdInfo
    ) {
    }

    /**
     * Unlike the load, close and show events, a failed show also receives the LevelPlayAdError
     * describing why it failed.
     */
    @JvmStatic
    fun onAdShowFailed(
        listener: LevelPlayInterstitialAdListener?,
        error: LevelPlayAdError,
        adInfo: LevelPlayAdInfo
    ) {
    }
}
