package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.mbbid.out.SplashBidRequestParams
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBBidNativeHandler
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBSplashHandler
import kotlin.jvm.internal.Ref

class MintegralAdapter private constructor(config: AdConfig2) :
    AdBaseManager(config), AdActionListener, AdEventCallback2, AdDataSource, AdBidHandler, AdRenderer {

    private var adContainer: ViewGroup? = null

    /** Rewarded Manager 相关资源映射表 */
    private var rewardVideoHandlers = HashMap<String, MBBidRewardVideoHandler>()

    /** Interstitial/Splash 管理器资源映射表 */
    private var interstitialHandlers = HashMap<String, MBBidNewInterstitialHandler>()
    private var splashHandlers = HashMap<String, MBSplashHandler>()

    /** 竞价管理器资源映射表 */
    private var bidResponses = HashMap<String, BidResponsed>()

    private var bannerViews = HashMap<String, MBBannerView>()

    private var nativeHandlers = HashMap<String, MBBidNativeHandler>()        // Native 原生广告 Handler
    private var campaigns = HashMap<String, Campaign>()                       // Mintegral Campaign 数据
    private var bannerContainers = HashMap<String, ViewGroup>()
    private var bannerContainers2 = HashMap<String, ViewGroup>()
    private var bannerContainers3 = HashMap<String, ViewGroup>()

    private val maxCount = -1
    private val appId = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val appIdKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val placementIdKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    private val rewardListeners = HashMap<String, RewardVideoAdListener>()
    private val interstitialListeners = HashMap<String, InterstitialAdListener>()
    private val splashListeners = HashMap<String, SplashAdLoader>()
    private val bannerListeners = HashMap<String, BannerAdListener2>()
    private val nativeListeners = HashMap<String, NativeAdCallback>()        // 原生广告监听器

    private fun reportEvent(
        unitId: String?,
        revenue: Double?,
        currency: String?,
        networkName: String?
    ) {
        val event = RevenueEvent().apply {
            eventType = StringFog.decrypt(byteArrayOf(), byteArrayOf())
            category = StringFog.decrypt(byteArrayOf(), byteArrayOf())
            this.unitId = unitId
            this.currency = currency
            this.source = networkName
            this.price = if (revenue != null && !(revenue <= 0.0)) revenue else 0.0
        }
        EventReporter.getInstance().reportRevenue(event)
    }

    private fun getServerParameter(request: AdRequest3): String? =
        request.serverParameters.getString(placementIdKey)

    // 释放原生广告相关的视图、缓存和监听器
    private fun releaseNativeAd(unitId: String) {
        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        campaigns.remove(unitId)
        bannerContainers3[unitId]?.removeAllViews()
        bannerContainers[unitId]?.removeAllViews()
        bannerContainers.remove(unitId)
        nativeHandlers[unitId]?.clearVideoCache()
        if (nativeListeners[unitId]?.loadedAd() == null) {
            logInfo(
                DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), unitId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
            )
            Bundle()
        }
        nativeListeners[unitId]?.release()
        nativeListeners.remove(unitId)
    }

    private fun inflateLayout(context: Context, layoutId: Int): ViewGroup? {
        var group: ViewGroup? = null
        try {
            val systemService = context.getSystemService(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val view: View = (systemService as LayoutInflater).inflate(layoutId, null)
            group = view as ViewGroup
        } catch (e: Exception) {
            // 充气失败时返回 null
        }
        return group
    }

    companion object {
        @JvmStatic
        private var instance: MintegralAdapter? = null

        private fun handleBannerVisibility(visibilityChanged: Ref.BooleanRef,
                                           container: ViewGroup, adapter: MintegralAdapter, bannerView: MBBannerView) {
            when {
                !visibilityChanged.element && container.visibility == android.view.View.VISIBLE -> {
                    adapter.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + bannerView.hashCode())
                    visibilityChanged.element = true
                    adapter.showBannerView(bannerView, container)
                }

                visibilityChanged.element && (container.visibility == android.view.View.INVISIBLE || container.visibility == android.view.View.GONE) -> {
                    adapter.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + bannerView.hashCode())
                    visibilityChanged.element = false
                    adapter.hideBanner(bannerView, container)
                }
            }
        }

        private fun handleBannerVisibilityChange(adapter: MintegralAdapter,
                                                 container: ViewGroup, bannerView: MBBannerView, isVisible: Boolean) {
            if (isVisible) {
                adapter.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                if (container.visibility == android.view.View.VISIBLE) adapter.showBannerView(bannerView, container)
            } else {
                adapter.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                if (container.visibility == android.view.View.INVISIBLE) adapter.hideBanner(bannerView, container)
            }
        }

    }

    override fun onRequestWithContext(request: AdRequest3, ctx: Context, listener: AdListener2) {
        val bidToken = request.resolvePriceText() ?: ""
        val infoBundle = Bundle().apply {
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), request.adUnitId)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), request.format)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), bidToken)
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), request.computeRevenue())
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), request.bidPrice)
        }
        // 缓存检查
        val existingAdapter = splashListeners[bidToken]
        if (existingAdapter != null && isFresh(bidToken, existingAdapter.isShowing)) {
            logDebug(
                DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), bidToken)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
            )
            listener.onFailedToLoad(infoBundle, AdError2.DEFAULT.build())
            return
        }

        val manager = BidManager(SplashBidRequestParams(getServerParameter(request), bidToken))
        val startTime = System.currentTimeMillis()
        manager.setBidListener(object : BidListennning {
            override fun onSuccessed(responsed: BidResponsed) {
                logInfo("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${(System.currentTimeMillis() - startTime) / 1000}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${MBridgeManager.buildBidResponse(responsed)}")
                infoBundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), responsed.price.toDouble() / 1000)
                infoBundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), (responsed.price).toDouble())
                
                val adapter = SplashAdLoader(listener, infoBundle).apply {
                    setExtraInfo(request.placement)
                }
                splashListeners.put(bidToken, adapter)
                bidResponses.put(bidToken, responsed)

                val handler = MBSplashHandler(getServerParameter(request), bidToken, true, 5)
                handler.setSupportZoomOut(false)
                logInfo("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${getServerParameter(request)}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$bidToken")
                adapter.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ctx.toString())
                handler.setSplashLoadListener(adapter)
                handler.preLoadByToken(responsed.bidToken)
                splashHandlers.put(bidToken, handler)
            }

            override fun onFailed(msg: String?) {
                logDebug(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), msg)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(bidToken)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
                )
                val timeText = StringBuilder()
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append((System.currentTimeMillis() - startTime) / 1000)
                val errorText = DecryptedAppender.appendDecrypted(
                    byteArrayOf(), byteArrayOf(),
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), timeText, msg)
                )
                listener.onFailedToLoad(infoBundle, AdError2(-1, errorText))
            }
        })
        manager.bid()
    }

}
