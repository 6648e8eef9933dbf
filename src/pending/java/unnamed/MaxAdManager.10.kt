package unnamed

import android.os.Bundle
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdk
import com.bytedance.sdk.openadsdk.core.cache.StringFog

class MaxAdManager : AbstractLogger(), AdLifecycleListener, AdEventCallback2,
    AdCallback, AdLoadListener2, AdRenderer {
    private var RewardedAds = HashMap<String, MaxRewardedAd>()

    private var InterstitialAds = HashMap<String, MaxInterstitialAd>()

    private var BannerAds = HashMap<String, MaxAdView>()

    private var NativeAdViews = HashMap<String, MaxNativeAdView>()
    private var LoadedAds = HashMap<String, MaxAd>()
    private var LoadedAds2 = HashMap<String, MaxAd>()

    private val nativeAdListeners = HashMap<String, NativeAdCallback>()
    private val nativeAdLoaders = HashMap<String, MaxNativeAdLoader>()

    inner class AdEventForwarder(
        private val callback: AdLoadCallback,
        private val extras: Bundle,
    ) : MaxAdListener {
        private var shown = false
        private var loadFailureReported = false
        private var adUnitId = ""
        private var tag = ""
        private var adFormat = ""

        init {
            tag = extras.getString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()), ""
            )
            adFormat = extras.getString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()), ""
            )
            adUnitId = extras.getString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()), ""
            )
            extras.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()), AdUnitLookup.lookupValue(adUnitId)
            )
        }

        override fun onAdLoaded(maxAd: MaxAd) {
            this.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + maxAd)
            this.trackAdData(maxAd)
            this.callback.onLoaded(extras)
        }

        override fun onAdDisplayed(maxAd: MaxAd) {
            this.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + maxAd)
            shown = true
            markTimestamp(adUnitId)
            this.trackAdData(maxAd)


            this.callback.onShown(extras)

            updateAdForPlacement(maxAd, NetworkType.getTypeSeven().getValue())

            AdTracker.instance.trackImpression(maxAd, tag)
        }

        override fun onAdClicked(maxAd: MaxAd) {
            this.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + maxAd)
            this.trackAdData(maxAd)


            this.callback.onClick(extras)

            AdTracker.instance.trackClick(maxAd, tag)

        }

        override fun onAdHidden(maxAd: MaxAd) {
            shown = false
            this.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + maxAd)
            this.trackAdData(maxAd)

            this.callback.onHidden(extras)
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            this.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error.message + "+" + error.waterfall)

            // A load failure is reported to the callback only once per listener.
            if (!loadFailureReported) {
                val adapterError = createAdapterError(error)
                this.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adapterError)
                this.callback.onLoadFailed(extras, adapterError)
                loadFailureReported = true

            }
        }

        override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
            shown = false
            this.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error.message)
            val adapterError = createAdapterError(error)
            this.callback.onDisplayFailed(extras, adapterError)

        }

        fun getExtras(): Bundle {
            return extras
        }

        fun isShown(): Boolean {
            return shown
        }

        fun log(msg: String) {
            logInfo(
                StringBuilderUtils.appendChar('[')
                    .append(adFormat)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(tag)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(NetworkType.getTypeSeven())
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(adUnitId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(msg)
                    .toString()
            )
        }

        private fun trackAdData(maxAd: MaxAd) {
            this@MaxAdManager.LoadedAds.put(adUnitId, maxAd)
            val networkName = maxAd.networkName
            val networkPlacement = maxAd.networkPlacement

            val normalizeNetworkName = AdTracker.instance.normalizeNetworkName(networkName)
            AdSdkInitializer.logAdDebug(
                StringBuilderUtils.appendChar('【')
                    .append(tag)
                    .let { DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), it, networkName) }
                    .let { DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), it, normalizeNetworkName) }
            )
            extras.putDouble(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()), maxAd.revenue
            )

            extras.putDouble(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()), maxAd.revenue * 1000
            )
            extras.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()), networkPlacement ?: ""
            )

            extras.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()), normalizeNetworkName ?: ""
            )
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), networkName ?: "")
        }

        fun setLoadFailureReported(reported: Boolean) {
            loadFailureReported = reported
        }

    }

    companion object {
        private var sdk: AppLovinSdk? = null
    }

}
