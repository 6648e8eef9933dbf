package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.api.PAGClientBidding
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.HashMap
import kotlin.jvm.internal.Ref

class AdManager2 : AbstractLogger(), AdActionListener, AdEventCallback2, AdBidHandler, AdDataSource, AdRenderer {
    companion object {
        private var instance: AdManager2? = null
    }

    private var rewardedAds: HashMap<String, PAGRewardedAd> = HashMap()

    override fun handleInterstitialLoss(adEvent: AdEvent, request: Bundle) {
        val instance: AdUnitRequest? = adEvent.getFallbackUnit()
        val listener = instance?.getAdSession()?.getRequestJson() ?: ""
        val listener2 = interstitialListeners.get(listener)
        if (listener2?.extraValue != null) {
            val listener3 = interstitialListeners.get(listener)
            if (listener3 != null && listener3.hasPrice()) {
                if (listener.length <= 0) {
                    Logger2.report(
                        logTag(),
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adEvent.getFallbackUnit()
                    )
                    return
                }
                val instance = interstitialAds.get(listener)
                if (instance != null) {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adEvent.getUnitAmount() + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adEvent.getCurrency())
                    instance.loss(
                        adEvent.getUnitAmount(),
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        adEvent.getCurrency()
                    )
                    return
                }
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }
    }

    override fun showBanner(request: AdUnitParams, context: Activity, callback: BannerAdCallback, container: ViewGroup?) {
        val priceStr = request.resolvePriceText() ?: ""
        val unitStr = request.getAdUnitId() ?: ""

        val bannerView = bannerAds[priceStr]?.getBannerView()
        val builder = StringBuilderUtils.appendChar('[').append(unitStr)
        logInfo(
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, priceStr)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(container?.hashCode() ?: 0)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(container?.visibility)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(bannerView?.hashCode())
                .toString()
        )

        if (bannerView == null) {
            logInfo(StringBuilderUtils.appendChar('[').append(unitStr).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
            val extras = bannerListeners[priceStr]?.getExtras() ?: Bundle()
            if (extras.size() == 0) {
                logInfo(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), priceStr)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
                )
            }
            callback.onShowFailed(extras, AdError2.notLoaded())
            return
        }

        val visibilityRef = Ref.BooleanRef()
        container?.let { adContainer ->
            bannerContainers[priceStr] = adContainer
            container.viewTreeObserver?.addOnDrawListener {
                updateContainerVisibility(visibilityRef, adContainer, this, bannerView)
            }
            container.viewTreeObserver?.addOnWindowFocusChangeListener { hasFocus ->
                handleContainerVisibility(this, adContainer, bannerView, hasFocus)
            }

            val bidding: PAGClientBidding? = bannerAds[priceStr]
            val priceInfo = bannerListeners[priceStr]?.getPrice()
            if (priceInfo != null) {
                if (bidding != null) {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + request.getDuration())
                    bidding.win(request.getDuration())
                } else {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }
            }

            try {
                adContainer.removeView(bannerView)
                if (bannerView.getParent() != null) {
                    val parent = bannerView.getParent()
                    (parent as ViewGroup).removeView(bannerView)
                }
            } catch (e: Exception) {
                logInfo(StringBuilderUtils.appendChar('[').append(unitStr).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(e.message).toString())
            }

            adContainer.addView(bannerView)
            val params = bannerView.getLayoutParams()
            if (params is FrameLayout.LayoutParams) {
                params.gravity = 1
            }

            if (adContainer.getVisibility() == 0) {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                showViews(bannerView, adContainer)
            } else {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                hideViews(bannerView, adContainer)
            }
        } ?: logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    }

    override fun handleRewardedLoss(adEvent: AdEvent, request: Bundle) {
        val instance: AdUnitRequest? = adEvent.getFallbackUnit()
        val listener = instance?.getAdSession()?.getRequestJson() ?: ""
        val listener2 = rewardedListeners.get(listener)
        if (listener2?.extraValue != null) {
            val listener3 = rewardedListeners.get(listener)
            if (listener3 != null && listener3.isValueParsed()) {
                if (listener.length <= 0) {
                    Logger2.report(
                        logTag(),
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adEvent.getFallbackUnit()
                    )
                    return
                }
                val instance = rewardedAds.get(listener)
                if (instance != null) {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adEvent.getUnitAmount() + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adEvent.getCurrency())
                    instance.loss(
                        adEvent.getUnitAmount(),
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        adEvent.getCurrency()
                    )
                    return
                }
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }
    }

    private var interstitialAds: HashMap<String, PAGInterstitialAd> = HashMap()

    private var bannerAds: HashMap<String, PAGBannerAd> = HashMap()

    private var nativeAds: HashMap<String, PAGNativeAd> = HashMap()

    private var bannerContainers: HashMap<String, ViewGroup> = HashMap()

    private val rewardedListeners: HashMap<String, RewardedLoadListener> = HashMap()

    private val interstitialListeners: HashMap<String, InterstitialLoadListener> = HashMap()

    private val appOpenListeners: HashMap<String, AppOpenListener> = HashMap()

    private val bannerListeners: HashMap<String, BannerAdListener2> = HashMap()
}
