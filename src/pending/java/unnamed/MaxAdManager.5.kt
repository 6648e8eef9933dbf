package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.applovin.mediation.MaxAd
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdk
import com.bytedance.sdk.openadsdk.core.cache.R
import com.bytedance.sdk.openadsdk.core.cache.StringFog

class MaxAdManager private constructor(config: AdManagerConfig) : AdBaseManager(), AdActionListener, AdEventCallback2, AdDataSource, AdBidHandler, AdCallback2 {
    private var rewardedAds = HashMap<String, MaxRewardedAd>()
    private var interstitialAds = HashMap<String, MaxInterstitialAd>()

    private var bannerAds = HashMap<String, MaxAdView>()
    private var appOpenAds = HashMap<String, MaxAppOpenAd>()

    private var nativeAdViews = HashMap<String, MaxNativeAdView>()

    private var loadedAds = HashMap<String, MaxAd>()
    private var loadedAds2 = HashMap<String, MaxAd>()
    private var failedAds = HashMap<String, MaxAd>()
    private var nativeAds = HashMap<String, MaxAd>()
    private var clickedAds = HashMap<String, MaxAd>()

    private var nativeAds2 = HashMap<String, MaxAd>()

    private var adListeners = HashMap<String, NativeAdListener>()

    private val adCallbacks = HashMap<String, AdViewListener>()


    private val nativeAdListeners = HashMap<String, NativeAdCallback>()
    private val adContainers = HashMap<String, ViewGroup>()
    private val nativeAdLoaders = HashMap<String, MaxNativeAdLoader>()

    private val loadingFlags = HashMap<String, Boolean>()


    override fun onActivityCreated(event: AdEvent, bundle: Bundle) {}
    override fun onActivityStarted(event: AdEvent, bundle: Bundle) {}
    override fun onActivityResumed(event: AdEvent, bundle: Bundle) {}
    fun getVersion(): String {
        return AppLovinSdk.VERSION
    }

    override fun attachListener(event: AdEvent) {

    }

    override fun onResult(event: AdEvent) {

    }

    override fun showAd(
        adRequest: AdRequest3,
        activity: Activity,
        listener: NativeAdListener,
        group: ViewGroup?
    ) {
        val placementInfo = adRequest.resolvePriceText() ?: ""
        val adData: String = ""
        var adInfo = Bundle().apply {
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adRequest.adUnitId)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adRequest.format)
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adRequest.computeRevenue())
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), placementInfo)
        }

        if (loadingFlags[placementInfo] == false) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + AdError2.UNKNOWN.message)
            listener.onAdFailedToShow(adInfo, AdError2.UNKNOWN)
            return
        }

        val ad: MaxNativeAdView? = nativeAdViews[placementInfo]
        if (ad == null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onAdFailedToShow(adInfo, AdError2(MaxAdapterError.AD_DISPLAY_FAILED.code, StringFog.decrypt(byteArrayOf(), byteArrayOf())))
            return
        }


        if (group != null) {
            adContainers.put(placementInfo, group)
        }
        var adContainer: ViewGroup? = adContainers.get(placementInfo)
        if (adContainer != null) {
            adListeners.put(placementInfo, listener)
            var btn: Button? = ad.findViewById(R.id.abc_nta_close)
            if (btn != null) {
                btn.setOnClickListener { view: View ->
                    MaxAdManager.onAdDismissed(
                        this@MaxAdManager,
                        placementInfo,
                        view
                    )
                }
            }
            try {
                adContainer.removeAllViews()
                if (ad.parent != null) {
                    (ad.parent as ViewGroup).removeView(ad)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            adContainer.addView(ad)
            val adCallback = nativeAdListeners.get(placementInfo)
            if (adCallback != null) {
                val adExtras = adCallback.extras
                if (adExtras != null) {
                    adInfo = adExtras
                }
            }
            listener.onAdShown(adInfo)
            val displayedAd = nativeAds2[placementInfo]
            if (displayedAd != null) {
                val adTypeFormat = AdFormat.nativeFormat.value
                trackRevenue(displayedAd, adTypeFormat)
            }
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adContainer.visibility)

            val nativeAdValue = nativeAds.get(placementInfo)
            if (nativeAdValue != null) {
                val adNumeric = BundleSerializer.parseParams(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    adRequest.serverParameters
                )

                val buildInfo = adNumeric ?: adData
                val adInfoString =
                    AdAnalytics.instance.buildInfoString(
                        nativeAdValue,
                        buildInfo,
                        activity
                    )
                val adNativeLoader = nativeAdLoaders.get(placementInfo)
                adNativeLoader?.setPlacement(adInfoString)

                val adAnalytics = AdAnalytics.instance
                adAnalytics.trackImpression(nativeAdValue, adRequest.adUnitId)



                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adInfoString)
            } else {
                logDebug(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }


        } else {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onAdFailedToShow(adInfo, AdError2(MaxAdapterError.AD_DISPLAY_FAILED.code, StringFog.decrypt(byteArrayOf(), byteArrayOf())))
        }
    }

    companion object {
        private var instance: MaxAdManager? = null
        private var sdk: AppLovinSdk? = null

        fun getInstance(): MaxAdManager? {
            return instance
        }

        fun setInstance(adManager: MaxAdManager?) {
            instance = adManager
        }

        fun getSdk(): AppLovinSdk? {
            return sdk
        }

        fun setSdk(appLovinSdk: AppLovinSdk?) {
            sdk = appLovinSdk
        }
    }
}
