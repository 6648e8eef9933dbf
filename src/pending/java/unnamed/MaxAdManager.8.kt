package unnamed

import android.os.Bundle
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.bytedance.sdk.openadsdk.core.cache.StringFog

class MaxAdManager : AbstractLogger(), AdLifecycleListener, AdEventCallbacks, AdCallback, AdLoadListener2, AdRenderer {
    private var rewardedAds = HashMap<String, MaxRewardedAd>()
    private var interstitialAds = HashMap<String, MaxInterstitialAd>()
    private var bannerAds = HashMap<String, MaxAdView>()
    private var loadedAds2 = HashMap<String, MaxAd>()
    private val rewardedListeners = HashMap<String, RewardedAdListener>()
    private val nativeAdListeners = HashMap<String, NativeAdCallback>()

    inner class NativeAdCallback(private val listener: NativeAdListener, val extras: Bundle) : MaxNativeAdListener() {
        private var tag = ""
        private var label = ""
        private var requestId = ""
        var loaded = false
        var failureReported = false

        init {
            tag = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()),"")
            label = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()),"")
            requestId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()),"")
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ScopeRules.lookupValue(requestId))
        }

        fun logEvent(message: String) {
            this@MaxAdManager.logInfo(
                StringBuilder()
                .append('[')
                    .append(label)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(tag)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(RuntimeInfo.describe())
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(requestId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(message)
                    .toString()
            )
        }

        override fun onNativeAdClicked(ad: MaxAd) {
            saveAdInfo(ad)
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onNativeAdClicked(extras)
            tag?.let { AdTracker.instance.trackClick(ad, it) }
        }

        override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
            loadedAds[requestId] = false
            val adapterError = createAdapterError(error)
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adapterError)
            if (!failureReported) {
                listener.onAdFailedToLoad(extras, adapterError)
                failureReported = true
            }
        }

        override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
            if (!loaded){
                saveAdInfo(ad)
                loaded = true
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                        this@MaxAdManager.hashCode() + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + nativeAdView +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
                loadedAds[requestId] = true

                // Release the ad previously loaded for this request before replacing it
                val prevAd = shownAds[requestId]
                if (prevAd != null){
                    nativeAdLoaders[requestId]?.destroy(prevAd)
                }
                shownAds[requestId] = ad
                nativeAdViews[requestId] = nativeAdView
                listener.onAdExpired(extras)
            }
        }

        fun saveAdInfo(ad: MaxAd){
            nativeAds[requestId] = ad
            val networkName = ad.networkName
            val placement = ad.networkPlacement
            val displayName = AdTracker.instance.normalizeNetworkName(networkName)
            AdSdkInitializer.logger.log("\u3010" + tag + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + networkName + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + displayName)
            extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ad.revenue)
            extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ad.revenue*1000)
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), placement ?: "")
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), displayName ?: "")
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), networkName ?: "")
        }
    }
}
