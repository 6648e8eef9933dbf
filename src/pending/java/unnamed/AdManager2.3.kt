package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.HashMap

class AdManager2 : BaseAdAdapter(), AdLifecycleListener, AdEventCallbacks, AdLoadListener2, AdCallback, AdRenderer {

    // state HashMaps
    private var rewardedAds = HashMap<String, PAGRewardedAd>()
    private var interstitialAds = HashMap<String, PAGInterstitialAd>()
    private var appOpenAds = HashMap<String, PAGAppOpenAd>()
    private var bannerAds = HashMap<String, PAGBannerAd>()
    private var nativeAds = HashMap<String, PAGNativeAd>()
    private var bannerContainers = HashMap<String, ViewGroup?>()
    private var nativeContainers = HashMap<String, ViewGroup?>()
    private var splashContainers = HashMap<String, ViewGroup?>()
    private val rewardedListeners = HashMap<String, RewardedLoadListener>()
    private val appOpenListeners = HashMap<String, AppOpenLoadListener>()
    private val bannerListeners = HashMap<String, BannerAdListener2>()
    private val nativeListeners = HashMap<String, NativeAdListener>()

    fun hideViews(view: View?, group: ViewGroup?) {
        group?.visibility = View.INVISIBLE
        view?.visibility = View.INVISIBLE
    }

    override fun onRequestWithActivity(params: AdUnitParams, activity: Activity, callback: AdLoadCallback) {
        var pricingId = params.resolvePriceText() ?: ""
        val unitId = params.adUnitId ?: ""
        val unitTag = "[$unitId"
        logInfo("$unitTag${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$pricingId${StringFog.decrypt(byteArrayOf(), byteArrayOf())}")
        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        val appOpenAd = appOpenAds[pricingId]
        val listener = appOpenListeners[pricingId]

        if (listener?.tag != null) {
            if (appOpenAd != null) {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + params.durationMillis)
                appOpenAd.win(params.durationMillis)
            } else {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }

        when {
            appOpenAd != null -> {
                appOpenAd.show(activity)
            }

            else -> {
                logInfo("$unitTag${StringFog.decrypt(byteArrayOf(), byteArrayOf())}")
                val bundle = listener?.bundle ?: Bundle()

                if (bundle.isEmpty) {
                    logInfo("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$pricingId${StringFog.decrypt(byteArrayOf(), byteArrayOf())}")
                }

                callback.onAdFailedToLoad(bundle, AdError2.DEFAULT.message())
            }
        }
    }

    override fun loadRewardedAd(
        params: AdUnitParams,
        context: Context,
        callback: AdDisplayCallback
    ) {
        val pricingId = params.resolvePriceText() ?: ""

        val bundle = Bundle().apply {
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.adUnitId)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.getFormat())
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.computeRevenue())
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.getBidPrice())
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), pricingId)
        }

        val existingListener = rewardedListeners[pricingId]

        if (existingListener != null && isAdLoaded(pricingId, existingListener.isShowing)) {
            logDebug("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$pricingId${StringFog.decrypt(byteArrayOf(), byteArrayOf())}")
            callback.onResult(bundle, AdError2.DEFAULT.code())
            return
        }

        val request = PAGRewardedRequest()

        val listener = RewardedLoadListener(
            callback = callback,
            bundle = bundle
        )
        listener.setPlacement(params.getPlacement())
        rewardedListeners[pricingId] = listener
        listener.isErrorReported = false
        listener.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context)

        PAGRewardedAd.loadAd(pricingId, request, listener)
    }

    override fun renderAd(
        params: AdUnitParams,
        context: Context,
        container: ViewGroup?,
        layout: Int,
        callback: NativeAdCallback
    ) {
        val pricingId = params.resolvePriceText() ?: ""

        val bundle = Bundle().apply {
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.adUnitId)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.getFormat())
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.computeRevenue())
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.getBidPrice())
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), pricingId)
        }

        nativeContainers[pricingId] = container
        splashContainers[pricingId] = inflateContainer(context, layout)

        val listener = NativeAdListener(callback, bundle)
        nativeListeners[pricingId] = listener

        logInfo(
            buildString {
                append("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$pricingId")
                append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                append(context)
                append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                append(container)
                append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                append(layout)
            }
        )

        val request = PAGNativeRequest()
        PAGNativeAd.loadAd(pricingId, request, listener)
    }

    override fun loadBannerAd(
        params: AdUnitParams,
        context: Context,
        callback: BannerAdCallback
    ) {
        val pricingId = params.resolvePriceText() ?: ""

        val bundle = Bundle().apply {
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.adUnitId)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.getFormat())
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.computeRevenue())
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.getBidPrice())
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), pricingId)
        }

        val appContext = context.applicationContext

        val size = PAGBannerSize.BANNER_W_320_H_50

        val request = PAGBannerRequest(size)

        val listener = BannerAdListener2(
            callback = callback,
            bundle = bundle
        )

        // Save listener
        bannerListeners[pricingId] = listener

        // Set metadata / flags
        listener.isFailed = false
        listener.sceneId = params.getPlacement()

        // Load banner ad
        PAGBannerAd.loadAd(pricingId, request, listener)

        listener.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + appContext)
    }

    override fun destroyAd(pricingId: String) {
        when {
            rewardedAds.containsKey(pricingId) -> {
                rewardedAds.remove(pricingId)
            }

            interstitialAds.containsKey(pricingId) -> {
                interstitialAds.remove(pricingId)
            }

            appOpenAds.containsKey(pricingId) -> {
                appOpenAds.remove(pricingId)
            }

            bannerAds.containsKey(pricingId) -> {
                val ad = bannerAds[pricingId]
                ad!!.destroy()
                bannerAds.remove(pricingId)

                bannerListeners[pricingId]?.let { listener ->
                    listener.notifyDismissed()
                    bannerListeners.remove(pricingId)
                }

                bannerContainers[pricingId]?.removeAllViews()
                bannerContainers[pricingId] = null
            }

            nativeAds.containsKey(pricingId) -> {
                nativeContainers[pricingId]?.removeAllViews()
                nativeContainers.remove(pricingId)

                nativeAds.remove(pricingId)

                nativeListeners[pricingId]?.let { listener ->
                    listener.onAdDismissed()
                    nativeListeners.remove(pricingId)
                }
            }
        }
    }

}
