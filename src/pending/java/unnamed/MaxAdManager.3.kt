package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.sdk.AppLovinSdk
import com.bytedance.sdk.openadsdk.core.cache.R
import com.bytedance.sdk.openadsdk.core.cache.StringFog

// This excerpt is one section of the MaxAdManager class. It covers the paths that
// request, load, render and tear down ads, and the native and banner view handling.
// Members used here, declared in other sections:
//   private fun destroyNativeAd(placementId: String)
//   private fun createNativeAdView(index: Int, context: Context): MaxNativeAdView?
//   class AdViewListener
//   class AdEventForwarder
//   class RewardedAdListener
//   class NativeAdCallback
//   fun initialize(context: Context, request: AdRequest3) in the companion object
class MaxAdManager : AbstractLogger(), AdActionListener, AdEventCallback2,
    AdDataSource, AdBidHandler, AdCallback2 {

    companion object {
        private var sdk: AppLovinSdk? = null
    }

    private var rewardedAds = HashMap<String, MaxRewardedAd>()
    private var interstitialAds = HashMap<String, MaxInterstitialAd>()
    private var bannerAds = HashMap<String, MaxAdView>()
    private var appOpenAds = HashMap<String, MaxAppOpenAd>()

    private var loadedAds2 = HashMap<String, MaxAd>()
    private var failedAds = HashMap<String, MaxAd>()

    private var clickedAds = HashMap<String, MaxAd>()

    private val rewardedListeners = HashMap<String, RewardedAdListener>()
    private val adCallbacks = HashMap<String, AdViewListener>()
    private val appOpenListeners = HashMap<String, AdEventForwarder>()
    private val nativeAdListeners = HashMap<String, NativeAdCallback>()

    private val adContainers = HashMap<String, ViewGroup?>()
    private val nativeAdLoaders = HashMap<String, MaxNativeAdLoader>()

    override fun onRequestWithActivity(
        request: AdRequest3,
        activity: Activity,
        listener: AdListener2
    ) {
        var code = request.resolvePriceText()
        if (code == null) code = ""
        val unitId = request.adUnitId ?: ""
        logInfo(
            DecryptedAppender.appendDecrypted(
                byteArrayOf(),
                byteArrayOf(),
                StringBuilderUtils.appendChar('[').append(unitId),
                code
            ).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
        )
        val ad = appOpenAds[code]
        if (ad != null && ad.isReady()) {
            val serialized = BundleSerializer
                .serialize(StringFog.decrypt(byteArrayOf(), byteArrayOf()), request.serverParameters)
            val adParam = serialized ?: ""
            val jsonParam = adParam.takeIf { it.length > 0 }
            if (jsonParam != null) {
                val info = AdAnalytics
                    .buildInfoString(clickedAds[code], jsonParam, activity)
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + info + ")")
                ad.showAd(info)
            } else {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                ad.showAd()
            }
        } else {
            logInfo(
                StringBuilderUtils.appendChar('[').append(unitId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .toString()
            )
            val extras = appOpenListeners[code]?.getExtras() ?: Bundle()
            if (extras.size() == 0) {
                logInfo(
                    DecryptedAppender.appendDecrypted(
                        byteArrayOf(),
                        byteArrayOf(),
                        StringBuilder(),
                        code
                    ).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
                )
            }
            listener.onNoAd(extras, AdError2.DEFAULT.toNoFill())
        }
    }

    override fun loadRewardedAd(
        request: AdRequest3,
        context: Context,
        callback: RewardedAdCallback
    ) {
        var code = request.resolvePriceText()
        if (code == null) code = ""
        val info = Bundle().apply {
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), request.adUnitId)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), request.format)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), code)
        }
        val adInfoJson = AdAnalytics.isReady(request)
        AdAnalytics.applySdkSettings(adInfoJson, code, sdk?.settings)
        val existing = rewardedListeners[code]
        if (existing != null && isFresh(code, existing.isShowing())) {
            logDebug(
                DecryptedAppender.appendDecrypted(
                    byteArrayOf(),
                    byteArrayOf(),
                    StringBuilder(),
                    code
                ).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .toString()
            )
            callback.onResult(info, AdError2.DEFAULT.toShowFailed())
            return
        }
        val listener = RewardedAdListener(callback, info)
        rewardedListeners[code] = listener
        listener.setLoadFailureReported(false)
        listener.setRetryCount(if (adInfoJson) Int.MAX_VALUE else 0)
        val ad = MaxRewardedAd.getInstance(code, initialize(context, request), context)
        rewardedAds[code] = ad
        ad?.setListener(listener)
        listener.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context + " " + hashCode())
        ad?.loadAd()
    }

    override fun renderAd(
        request: AdRequest3,
        context: Context,
        group: ViewGroup?,
        index: Int,
        listener: AdListenerDelegate
    ) {
        var code = request.resolvePriceText()
        if (code == null) code = ""
        val info = Bundle().apply {
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), request.adUnitId)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), request.format)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), code)
        }
        logInfo(
            DecryptedAppender.appendDecrypted(
                byteArrayOf(),
                byteArrayOf(),
                StringBuilder(),
                code
            ).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(context)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(group)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(index)
                .toString()
        )
        adContainers[code] = group
        val loader = MaxNativeAdLoader(code, sdk, context).also {
            nativeAdLoaders[code] = it
        }
        val callback = NativeAdCallback(listener, info).also {
            nativeAdListeners[code] = it
        }
        callback.setFailureReported(false)
        callback.setLoaded(false)
        loader.setNativeAdListener(callback)
        val view = createNativeAdView(index, context)
        if (view != null) {
            loader.loadAd(view)
        } else {
            logDebug(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onAdFailedToLoad(info, AdError2.DEFAULT.toLoadError())
        }
    }

    override fun loadBannerAd(
        request: AdRequest3,
        context: Context,
        callback: AdEventCallback
    ) {
        var code = request.resolvePriceText()
        if (code == null) code = ""
        val info = Bundle().apply {
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), request.adUnitId)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), request.format)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), code)
        }
        val listener = AdViewListener(callback, info).also {
            adCallbacks[code] = it
        }
        listener.setLoadFailed(false)
        val sdkInstance = initialize(context, request)
        val ad = MaxAdView(code, sdkInstance, context)
        AdAnalytics.applyBannerConfig(
            AdAnalytics.isReady(request),
            code,
            ad
        )
        bannerAds[code] = ad
        val heightPx = context.resources?.getDimensionPixelSize(R.dimen.banner_height) ?: 0
        ad.setListener(listener)
        ad.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            heightPx
        )
        listener.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context)
        ad.loadAd()
    }

    override fun destroyAd(placementId: String) {
        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placementId)
        when {
            rewardedAds.containsKey(placementId) -> rewardedAds[placementId]?.destroy()
            interstitialAds.containsKey(placementId) -> interstitialAds[placementId]?.destroy()
            adContainers.containsKey(placementId) -> destroyNativeAd(placementId)
            bannerAds.containsKey(placementId) -> {
                val view = bannerAds[placementId]
                view?.let {
                    it.parent?.let { parent ->
                        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        it.stopAutoRefresh()
                        it.destroy()
                        (parent as ViewGroup).removeView(it)
                        failedAds[placementId]?.let { ad ->
                            adCallbacks[placementId]?.onAdHidden(ad)
                        }
                    }
                }
            }
        }
    }

}
