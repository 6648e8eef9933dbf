package unnamed

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.HashMap

class MaxAdManager private constructor(private val activityResolver: ActivityResolver) :
    AbstractLogger(), MaxRewardedAdapterListener, MaxInterstitialAdapterListener,
    MaxNativeAdAdapterListener, MaxAdViewAdapterListener, MaxSignalProvider {

    inner class AdViewListener(
        private val adCallback: BannerAdCallback,
        val extras: Bundle
    ) : MaxAdViewAdListener {

        var loadFailed = false
        private var adUnitId = ""
        private var adTag = ""
        private var adFormat = ""
        private var firstLoad = true

        init {
            adTag = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            adFormat = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            adUnitId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ScopeRules.lookupValue(adUnitId))
        }

        private fun notifyShown(ad: MaxAd) {
            saveAdInfo(ad)
            updateAdForPlacement(ad, NetworkType.getInstance().typeTwo)
            adCallback.onShown(extras)
            AdTracker.trackImpression(ad, adTag)
        }

        fun saveAdInfo(ad: MaxAd) {
            loadedAds2.put(adUnitId, ad)
            val networkName = ad.networkName
            val networkPlacement = ad.networkPlacement
            val normalize = AdTracker.normalizeNetworkName(networkName)
            AdSdkInitializer.logMessage("【" + adTag + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + networkName + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + normalize)
            extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ad.revenue)
            extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ad.revenue * 1000)
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), networkPlacement ?: "")
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), normalize ?: "")
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), networkName ?: "")
        }

        fun log(message: String) {
            this@MaxAdManager.logInfo("[" + adFormat + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adTag + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + NetworkType.getInstance() + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adUnitId + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + message)
        }

        override fun onAdClicked(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            saveAdInfo(ad)
            adCallback.onClicked(extras)
            val adTagClick = adTag
            if (adTagClick != null) {
                AdTracker.trackClick(ad, adTagClick)
            }
        }

        override fun onAdCollapsed(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            adCallback.onCollapsed(ad)
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error.message)
            val adapterError = createAdapterError(error)
            adCallback.onDisplayFailed(extras, adapterError)
        }

        override fun onAdDisplayed(ad: MaxAd) {
            if (firstLoad) {
                firstLoad = false
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
                notifyShown(ad)
            }
        }

        override fun onAdExpanded(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            adCallback.onExpanded(ad)
        }

        override fun onAdHidden(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            saveAdInfo(ad)
            adCallback.onHidden(extras)
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error.message)
            if (!loadFailed) {
                val adapterError = createAdapterError(error)
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adapterError)
                adCallback.onLoadFailed(extras, adapterError)
                loadFailed = true
            }
        }

        override fun onAdLoaded(ad: MaxAd) {
            if (firstLoad) {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
                saveAdInfo(ad)
                bannerAds.get(adUnitId)?.stopAutoRefresh()
                val maxAdView = bannerAds.get(adUnitId)
                if (maxAdView != null) {
                    adCallback.onLoaded(maxAdView, extras)
                } else {
                    this@MaxAdManager.logDebug(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }
            } else {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
                notifyShown(ad)
            }
        }
    }

    companion object {

        private var INSTANCE: MaxAdManager? = null

        @Synchronized
        fun getInstance(activityResolver: ActivityResolver): MaxAdManager {
            if (INSTANCE == null) {
                INSTANCE = MaxAdManager(activityResolver)
            }
            return INSTANCE!!
        }

        private var sSdk: AppLovinSdk? = null

        /**
         * Returns the shared AppLovin SDK, creating and initializing it on first use.
         */
        fun initialize(context: Context, adUnit: AdUnitParams): AppLovinSdk {
            sSdk?.let { return it }
            val sdkKey = adUnit.serverParameters.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                ?: ""
            val sdkConfig = AppLovinSdkInitializationConfiguration.builder(sdkKey, context)
                .build()
            sSdk = AppLovinSdk.getInstance(context)
            sSdk?.initialize(sdkConfig) { sdkConfiguration ->
                onSdkInitialized(sdkConfiguration)
            }
            return sSdk as AppLovinSdk
        }

        private fun onSdkInitialized(sdkConfiguration: AppLovinSdkConfiguration) {
            // Nothing to do once initialization completes.
        }
    }

    private var rewardedAds: HashMap<String, MaxRewardedAd> = HashMap()
    private var interstitialAds: HashMap<String, MaxInterstitialAd> = HashMap()
    private var bannerAds: HashMap<String, MaxAdView> = HashMap()
    private var loadedAds2: HashMap<String, MaxAd> = HashMap()
    private var adListeners: HashMap<String, NativeAdListener?> = HashMap()
    private val nativeAdListeners: HashMap<String, NativeAdCallback?> = HashMap()
    private val adContainers: HashMap<String, ViewGroup?> = HashMap()
    private val loadingFlags: HashMap<String, Boolean?> = HashMap()
}
