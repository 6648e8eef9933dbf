package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.bytedance.sdk.openadsdk.core.cache.R
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.HashMap
import kotlin.jvm.internal.Ref

class MaxAdManager private constructor(resolver: ActivityResolver?) :
    AbstractLogger(resolver), AdLifecycleListener, AdEventCallbacks, AdCallback, AdLoadListener2,
    AdRenderer {
    private var rewardedAds = HashMap<String, MaxRewardedAd>()
    private var interstitialAds = HashMap<String, MaxInterstitialAd>()
    private var bannerAds = HashMap<String, MaxAdView>()
    private var appOpenAds = HashMap<String, MaxAppOpenAd>()
    private var nativeAdViews = HashMap<String, MaxNativeAdView>()
    private var loadedAds: HashMap<String, MaxAd> = HashMap<String, MaxAd>()
    private var loadedAds2: HashMap<String, MaxAd> = HashMap<String, MaxAd>()
    private var failedAds: HashMap<String, MaxAd> = HashMap<String, MaxAd>()
    private var nativeAds: HashMap<String, MaxAd?> = HashMap<String, MaxAd?>()
    private var clickedAds: HashMap<String, MaxAd> = HashMap<String, MaxAd>()
    private var nativeAds2: HashMap<String, MaxAd?> = HashMap<String, MaxAd?>()
    private var adListeners: HashMap<String, NativeAdListener> =
        HashMap<String, NativeAdListener>()
    private val rewardedListeners: HashMap<String, RewardedAdListener> =
        HashMap<String, RewardedAdListener>()
    private val interstitialListeners: HashMap<String, InterstitialAdListener> =
        HashMap<String, InterstitialAdListener>()
    private val adCallbacks: HashMap<String, AdViewListener> =
        HashMap<String, AdViewListener>()
    private val appOpenListeners = HashMap<String, AdEventForwarder>()
    private val nativeAdListeners: HashMap<String, NativeAdCallback> =
        HashMap<String, NativeAdCallback>()
    private val adContainers: HashMap<String, ViewGroup?> =
        HashMap<String, ViewGroup?>()
    private val nativeAdLoaders: HashMap<String, MaxNativeAdLoader?> =
        HashMap<String, MaxNativeAdLoader?>()
    private val loadingFlags = HashMap<String, Boolean?>()

    private fun hideAdView(adView: MaxAdView?, container: ViewGroup?) {
        if (container != null) {
            container.visibility = View.INVISIBLE
        }
        if (adView != null) {
            adView.visibility = View.INVISIBLE
        }
        adView?.stopAutoRefresh()
    }

    private fun sendAdEvent(adResponse: AdResponse, value: Int) {
        val event = AdManager.getInstance().setEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        event.disableLogging()
        val config = AdConfig2.getInstance()
        event
            .addStringParam(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                config.expirySeconds.toString()
            )
            .addStringParam(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
            .addStringParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), config.getTag2())
            .addNumber(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()), AdEventLogger.getCappedValue(
                    adResponse.adUnitId,
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
            )
            .addNumber(StringFog.decrypt(byteArrayOf(), byteArrayOf()), value)
            .send()
        event.enableLogging()
    }

    private fun trackRevenue(ad: MaxAd, adUnitId: String?) {
        val builder = AdEventBuilder()
        builder
            .setPlacement(ad.networkPlacement)
            .setRevenue(ad.revenue)
            .setAdUnitId(adUnitId)
            .setAdFormat(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .setAdSource(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .setNetworkName(ad.networkName)
        AdEventReporter.getInstance().report(builder)
    }

    private fun showAdView(adView: MaxAdView?, container: ViewGroup?) {
        if (container != null) {
            container.visibility = View.VISIBLE
            if (adView != null) {
                adView.visibility = View.VISIBLE
            }
            adView?.startAutoRefresh()
        }
    }

    private fun destroyNativeAd(adUnitId: String) {
        if (nativeAds2[adUnitId] != null) nativeAdLoaders[adUnitId]?.destroy(
            nativeAds2[adUnitId]
        )
        try {
            if (adContainers[adUnitId] != null) {
                adContainers[adUnitId]!!.removeAllViews()
            }
            adContainers[adUnitId] = null
            if (nativeAdViews[adUnitId] != null) {
                nativeAdViews[adUnitId]!!.removeAllViews()
            }
            nativeAds[adUnitId] = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var extras = nativeAdListeners[adUnitId]?.extras
        if (extras == null) {
            logInfo(
                DecryptedAppender.appendDecrypted(
                    byteArrayOf(),
                    byteArrayOf(),
                    StringBuilder(),
                    adUnitId
                ).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
            )
            extras = Bundle()
        }
        if (adListeners[adUnitId] != null) {
            adListeners[adUnitId]!!.onAdLoaded(extras)
        }
    }

    private fun toAdError(maxError: MaxError): AdError2 {
        // map ads error code
        var adError: AdError = AdError2(maxError.code, maxError.message)

        if (maxError.code == MaxAdapterError.NO_FILL.code) {
            adError = AdError2.noFill()
        } else if (maxError.code == MaxAdapterError.UNSPECIFIED.code) {
            adError = AdError2.unknownError()
        } else if (maxError.code == MaxAdapterError.INVALID_LOAD_STATE.code) {
            adError = AdError2.invalidLoadState()
        } else if (maxError.code == MaxAdapterError.INVALID_CONFIGURATION.code) {
            adError = AdError2.invalidConfiguration()
        } else if (maxError.code == MaxAdapterError.BAD_REQUEST.code) {
            adError = AdError2.badRequest()
        } else if (maxError.code == MaxAdapterError.NOT_INITIALIZED.code) {
            adError = AdError2.notInitialized()
        } else if (maxError.code == MaxAdapterError.AD_NOT_READY.code) {
            adError = AdError2.adNotReady()
        } else if (maxError.code == MaxAdapterError.TIMEOUT.code) {
            adError = AdError2.timeout()
        } else if (maxError.code == MaxAdapterError.NO_CONNECTION.code) {
            adError = AdError2.noConnection()
        } else if (maxError.code == MaxAdapterError.SERVER_ERROR.code) {
            adError = AdError2.serverError()
        } else if (maxError.code == MaxAdapterError.INTERNAL_ERROR.code) {
            adError = AdError2.internalError()
        } else if (maxError.code == MaxAdapterError.AD_EXPIRED.code) {
            adError = AdError2.adExpired()
        } else if (maxError.code == MaxAdapterError.AD_DISPLAY_FAILED.code) {
            adError = AdError2.adDisplayFailed()
        }

        // map ads network error code
        return AdError2(
            adError.errorCode,
            adError.message,
            maxError.code,
            maxError.message!!
        )
    }

    private fun createNativeAdView(layoutId: Int, context: Context?): MaxNativeAdView? {
        Logger2.logDebug(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + layoutId
        )
        var nativeAdView: MaxNativeAdView? = null
        try {
            val binder = MaxNativeAdViewBinder.Builder(layoutId)
                .setTitleTextViewId(R.id.abc_nta_title)
                .setBodyTextViewId(R.id.abc_nta_body)
                .setAdvertiserTextViewId(R.id.abc_nta_advertiser)
                .setIconImageViewId(R.id.abc_nta_icon)
                .setMediaContentViewGroupId(R.id.abc_nta_mvcon)
                .setOptionsContentViewGroupId(R.id.abc_nta_opv)
                .setCallToActionButtonId(R.id.abc_nta_cta)
                .build()
            nativeAdView = MaxNativeAdView(binder, context)
        } catch (e: Throwable) {
            Logger2.logError(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.localizedMessage
            )
            e.printStackTrace()
        }
        return nativeAdView
    }

    companion object {
        private var instance: MaxAdManager? = null
        private var sdk: AppLovinSdk? = null

        // Starts or stops the banner when its container becomes shown or hidden
        private fun onVisibilityChanged(
            adReady: Ref.BooleanRef,
            adContainer: ViewGroup,
            listener: MaxAdManager,
            adView: MaxAdView
        ) {
            if (!adReady.element && adContainer.visibility == View.VISIBLE) {
                listener.logInfo(
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + adView.hashCode()
                )
                adReady.element = true
                listener.showAdView(adView, adContainer)
            } else if (adReady.element && (adContainer.visibility == View.INVISIBLE || adContainer.visibility == View.GONE)) {
                listener.logInfo(
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + adView.hashCode()
                )
                adReady.element = false
                listener.hideAdView(adView, adContainer)
            }
        }

        private fun onVisibilityUpdate(
            listener: MaxAdManager,
            adContainer: ViewGroup,
            adView: MaxAdView?,
            isVisible: Boolean
        ) {
            if (isVisible) {
                listener.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                if (adContainer.visibility == View.VISIBLE) listener.showAdView(adView, adContainer)
            } else {
                listener.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                if (adContainer.visibility == View.INVISIBLE) listener.hideAdView(
                    adView,
                    adContainer
                )
            }
        }

        private fun initialize(
            listener: MaxAdManager,
            response: AdResponse,
            callback: InitCallback,
            config: AppLovinSdkConfiguration
        ) {
            listener.sendAdEvent(response, 1)
            listener.logInfo(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + config + StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + listener.version
            )
            callback.complete(1)
        }

        private fun onAdDismissed(listener: MaxAdManager, adUnitId: String, adView: View?) {
            listener.destroyNativeAd(adUnitId)
            listener.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }
}
