package unnamed

import android.os.Bundle
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import kotlin.math.pow

class MaxAdManager : ConfigLogger(), LifecycleCallback, TrackerCallback, AdLoadListener, AdManager, AdProvider {

    private var rewardedAds = HashMap<String, MaxRewardedAd>()
    private var interstitialAds = HashMap<String, MaxInterstitialAd>()
    private var adViews = HashMap<String, MaxAdView>()
    private var appOpenAds = HashMap<String, MaxAppOpenAd>()
    private var loadedRewardedAds = HashMap<String, MaxAd>()
    private var loadedInterstitialAds = HashMap<String, MaxAd>()
    private var loadedBannerAds = HashMap<String, MaxAd>()
    private var loadedAppOpenAds = HashMap<String, MaxAd>()
    private val nativeAdListeners = HashMap<String, NativeAdLoadListener>()
    private val nativeAdLoaders = HashMap<String, MaxNativeAdLoader>()

    /**
     * 广告派遣器
     *
     * 内部类：包裹 Mediation 网络的广告行为回调，需要手动手动映射并回调给自己的子系统
     */
    inner class AdEventForwarder(
        private val callback: InterstitialCallback,
        val extras: Bundle
    ) : MaxAdListener {

        var shown      = false
            private set
        var retryCount = 0
        var loadErrorReported = false
        private var adUnitId = ""
        private var tag = ""
        private var adFormat = ""

        init {
            tag = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            adFormat = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            adUnitId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ScopeRules.getValue(adUnitId))
        }

        fun log(message: String) {
            this@MaxAdManager.log("[" + adFormat + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + tag +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + AdPlacement.INTERSTITIAL +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adUnitId +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + message)
        }

        fun trackAdData(ad: MaxAd) {
            loadedInterstitialAds[adUnitId] = ad

            val network = ad.networkName
            val placement = ad.networkPlacement
            val shortName = AdTracker.normalizeName(network)

            AdSdkInitializer.logAdEvent("【" + tag + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + network +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + shortName)

            extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ad.revenue)
            extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ad.revenue * 1000)
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), placement ?: "")
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), shortName ?: "")
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), network ?: "")
        }

        override fun onAdLoaded(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            trackAdData(ad)
            callback.onInterstitialAdLoaded(extras)
        }

        override fun onAdLoadFailed(unitId: String, error: MaxError) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error.message)

            if (!loadErrorReported) {
                val forwardError = createAdapterError(error)
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + forwardError)
                callback.onInterstitialAdLoadFailed(extras, forwardError)
                loadErrorReported = true
            }

            // Retry up to 3 times with exponential back-off
            val attempt = retryCount
            if (attempt < 3) {
                retryCount = attempt + 1
                val delayMs = (2.0.pow(attempt.toDouble()) * 2 * 1000).toLong()
                RetryScheduler.schedule({ retryLoad(delayMs) }, delayMs)
            }
        }

        override fun onAdDisplayed(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            shown = true

            removeNativeAdLoader(adUnitId)

            trackAdData(ad)
            callback.onInterstitialAdDisplayed(extras)
            updateAdForPlacement(ad, AdPlacement.INTERSTITIAL.key)

            AdTracker.trackImpression(ad, tag)

            Logger2.logDebug(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad.creativeId)
            sEventReporter.reportEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()), sEventReporter.buildEventParams(ad.creativeId.toString(), AdPlacement.INTERSTITIAL.key, ad.networkName), (ad.revenue).toString())
        }

        override fun onAdHidden(ad: MaxAd) {
            shown = false
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)

            trackAdData(ad)
            callback.onInterstitialAdHidden(extras)
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            shown = false
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error.message)

            val forwardError = createAdapterError(error)
            callback.onInterstitialAdDisplayFailed(extras, forwardError)
        }

        override fun onAdClicked(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)

            trackAdData(ad)
            callback.onInterstitialAdClicked(extras)

            AdTracker.trackClick(ad, tag)

            Logger2.logDebug(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad.creativeId)
            sEventReporter.reportSimpleEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()), sEventReporter.buildEventParams(ad.creativeId.toString(), AdPlacement.INTERSTITIAL.key, ad.networkName))
        }

        private fun retryLoad(delayMs: Long) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + delayMs + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            interstitialAds[adUnitId]?.loadAd()
        }
    }
}
