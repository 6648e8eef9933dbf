/*
 * Connects a mediation layer to the Mintegral SDK for splash, rewarded, interstitial, banner and
 * native ads, and the companion object hands out one shared instance. Each load method first asks
 * BidManager for a bid. On success it stores the BidResponsed, plus a format-specific SDK handler
 * and listener, in HashMaps keyed by the text from resolvePriceText, then loads the ad from the
 * bid token. The matching show method looks these up by the same key, sends a win notice when a
 * bid response is stored, and shows the ad only when the handler reports ready; otherwise it fails
 * with a not-loaded error. The inner listener classes turn SDK callbacks into mediation callbacks,
 * carrying one request Bundle through every event, and call reportEvent when an ad shows, while
 * loss reports, destroyAd and the banner visibility helpers all work on the same maps.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.applovin.mediation.adapter.MaxAdapterError
import com.bytedance.sdk.openadsdk.core.cache.R
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.mbridge.msdk.mbbid.out.BannerBidRequestParams
import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidLossCode
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.mbbid.out.SplashBidRequestParams
import com.mbridge.msdk.nativex.view.BaseMBMediaView
import com.mbridge.msdk.nativex.view.MBMediaView
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.Frame
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBBidNativeHandler
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBNativeHandler
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBSplashShowListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.NativeListener
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener
import com.mbridge.msdk.widget.MBAdChoice
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * The constructor is private, so instances come only from InstanceProvider.getInstance or create.
 * Every format therefore shares these maps and the single splash container field, and a key loaded
 * in one call can be shown, reported or destroyed in a later one.
 */
class MintegralAdapter private constructor(config: ActivityResolver) :
    AbstractLogger(config), AdRenderer, AdLoadListener2 {

    private var adContainer: ViewGroup? = null

    /** The splash container, added on top of the decor view while a splash shows. */
    private var container: ViewGroup? = null

    /** Rewarded Manager 相关资源映射表 */
    private var rewardVideoHandlers = HashMap<String, MBBidRewardVideoHandler>()

    /** Interstitial/Splash 管理器资源映射表 */
    private var interstitialHandlers = HashMap<String, MBBidNewInterstitialHandler>()
    /**
     * Splash handlers keyed by the bid key. destroyAd calls onDestroy on them, and SplashAdLoader
     * looks one up by its own placementId to attach the show listener and to destroy it after a
     * dismissal or a failed show.
     */
    private var splashHandlers = HashMap<String, MBSplashHandler>()

    /** 竞价管理器资源映射表 */
    private var bidResponses = HashMap<String, BidResponsed>()

    /**
     * Banner views created by loadBannerAd and keyed by the price text. showBannerAd attaches them
     * to a container, destroyAd releases them, and BannerAdListener2.onLoadSuccessed reads one to
     * pass its root view on.
     */
    private var bannerViews = HashMap<String, MBBannerView>()

    private var nativeHandlers = HashMap<String, MBBidNativeHandler>()        // Native 原生广告 Handler
    private var campaigns = HashMap<String, Campaign>()                       // Mintegral Campaign 数据
    /**
     * Containers that showBannerAd last attached a banner to. destroyAd empties and removes the
     * entry for a banner key, and releaseNativeAd does the same for a native key.
     */
    private var bannerContainers = HashMap<String, ViewGroup>()
    /**
     * Target containers for native ads. renderAd stores its container argument here even when it
     * is null, and showAd replaces the entry whenever it receives a non-null container.
     */
    private var bannerContainers2 = HashMap<String, ViewGroup?>()
    /**
     * Native layouts inflated by renderAd from the index it received. A failed inflation stores
     * null, and showAd then fails with a not-loaded error for that key.
     */
    private var bannerContainers3 = HashMap<String, ViewGroup?>()
    private var adContainers = HashMap<String, ViewGroup>()

    /**
     * Error code passed to AdError2 for every load or show failure that the inner listeners
     * forward from the SDK.
     */
    private val maxCount = -1
    private val appId = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    /**
     * initialize reads appIdValue under appIdKey and appKeyValue under appId.
     */
    private val appIdKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    /**
     * Key under which getServerParameter reads the placement value from a request's server
     * parameters.
     */
    private val placementIdKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val logTag: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * Listener maps keyed like the handler maps. The show methods take their Bundle for failure
     * callbacks, and the rewarded, interstitial and splash load methods check their entry's
     * showing state before bidding again.
     */
    private val rewardListeners = HashMap<String, RewardVideoAdListener>()
    private val interstitialListeners = HashMap<String, InterstitialListener>()
    private val splashListeners = HashMap<String, SplashAdLoader>()
    private val bannerListeners = HashMap<String, BannerAdListener2>()
    private val nativeListeners = HashMap<String, NativeAdCallback>()        // 原生广告监听器

    /**
     * Builds a RevenueEvent and hands it to the default AdEventReporter. A revenue that is null or
     * not above zero is sent as 0.0: 0.0042 passes unchanged, while -1.0 and null both become 0.0.
     * A NaN revenue passes through, because NaN <= 0.0 is false. Callers pass a network type or
     * platform value as currency and a scene or tag as networkName.
     */
    private fun reportEvent(
        unitId: String?,
        revenue: Double?,
        currency: String?,
        networkName: String?
    ) {
        val event = RevenueEvent()
            .setType(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .setNetwork(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .setAdUnitId(unitId)
            .setCurrency(currency)
            .setSource(networkName)
            .setValue(if (revenue != null && !(revenue <= 0.0)) revenue else 0.0)
        AdEventReporter.getDefault().reportEvent(event)
    }

    /**
     * May return null when the key is absent. Callers pass the result straight to the SDK
     * constructors and read it again each time it is needed.
     */
    private fun getServerParameter(request: AdUnitParams): String? =
        request.getServerParameters().getString(placementIdKey)

    // 释放原生广告相关的视图、缓存和监听器
    private fun releaseNativeAd(unitId: String) {
        // Removing the campaign first makes a later showAd for this key fail as not loaded, and it
        // stops destroyAd from routing the key here a second time.
        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        campaigns.remove(unitId)
        // Clears the inflated native layout and any container registered under the key. The
        // entries in bannerContainers3, bannerContainers2 and nativeHandlers stay in their maps.
        bannerContainers3[unitId]?.removeAllViews()
        bannerContainers[unitId]?.removeAllViews()
        bannerContainers.remove(unitId)
        nativeHandlers[unitId]?.clearVideoCache()
        // When no listener is stored, or its extras are null, the key is only logged.
        if (nativeListeners[unitId]?.extras == null) {
            logInfo(
                DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), unitId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
            )
            Bundle()
        }
        // The listener is told through onAdDisplayed before it is dropped, so a second release for
        // the same key reaches no listener.
        nativeListeners[unitId]?.onAdDisplayed()
        nativeListeners.remove(unitId)
    }

    /**
     * Inflates layoutId with no parent and returns the root as a ViewGroup. Any failure is caught
     * and yields null, whether the service is not a LayoutInflater, the resource is missing, or
     * the root is not a ViewGroup, and showAd later treats that null as not loaded.
     */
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

    /**
     * Holds the one shared adapter. getInstance is synchronized, so concurrent first calls create
     * a single instance; the resolver from the first call is kept, and resolvers passed later are
     * ignored.
     */
    companion object InstanceProvider {
        private var instance: MintegralAdapter? = null

        // Creates the shared adapter on first use and returns it afterwards.
        @Synchronized
        fun getInstance(resolver: ActivityResolver): MintegralAdapter {
            if (instance == null) {
                instance = MintegralAdapter(resolver)
            }
            return instance!!
        }

        /** The name AdCacheLoader.findCachedAd asks for. */
        @JvmStatic
        fun create(listener: ActivityResolver): AbstractLogger = getInstance(listener)

        /**
         * Runs on every draw of the banner container and acts only on transitions recorded in
         * visibilityChanged. With the flag false and the container VISIBLE, it shows the banner
         * and sets the flag; with the flag true and the container INVISIBLE or GONE, it hides the
         * banner and clears the flag. Example: draws seen as VISIBLE, VISIBLE, GONE, VISIBLE call
         * showBannerView, nothing, hideBanner, then showBannerView again.
         */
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

        /**
         * Window focus handler. Gaining focus resumes the banner only when the container is
         * VISIBLE, and losing focus pauses it only when the container is INVISIBLE, so a GONE
         * container is left alone. It does not update the BooleanRef that the draw listener uses.
         */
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

    /**
     * Splash load. The key from resolvePriceText, or an empty string when it is null, keys every
     * map entry made here. infoBundle collects the request details and is shared with the loader,
     * so every later callback receives the same Bundle.
     */
    override fun onRequestWithContext(request: AdUnitParams, ctx: Context, listener: AdListener2) {
        val bidToken = request.resolvePriceText() ?: ""
        val infoBundle = Bundle().apply {
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), request.adUnitId)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), request.format)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), bidToken)
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), request.computeRevenue())
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), request.getBidPrice())
        }
        // 缓存检查
        val existingAdapter = splashListeners[bidToken]
        // When a loader is already stored for this key and isFresh, given the key and that
        // loader's showing state, returns true, the request ends with a cached error and no bid is
        // made.
        if (existingAdapter != null && isFresh(bidToken, existingAdapter.isShowing())) {
            logDebug(
                DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), bidToken)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
            )
            listener.onFailure(infoBundle, AdError2.cachedError())
            return
        }

        // Splash bids use SplashBidRequestParams. The same placement value and key are passed
        // again to MBSplashHandler once the bid succeeds.
        val manager = BidManager(SplashBidRequestParams(getServerParameter(request), bidToken))
        // Start time for the elapsed seconds written to the logs. Long division drops the
        // remainder, so 1999 ms is logged as 1.
        val startTime = System.currentTimeMillis()
        manager.setBidListener(object : BidListennning {
            override fun onSuccessed(responsed: BidResponsed) {
                logInfo("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${(System.currentTimeMillis() - startTime) / 1000}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${MBridgeManager.buildBidResponse(responsed)}")
                // Two price entries are written: the bid price divided by 1000, and the raw price.
                // A price of 2.5 stores 0.0025 and 2.5.
                infoBundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), responsed.price.toDouble() / 1000)
                infoBundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), (responsed.price).toDouble())
                
                // The loader keeps infoBundle itself, so the entry its init adds, and the prices
                // written above, are in the Bundle passed to every splash callback.
                val adapter = SplashAdLoader(listener, infoBundle).apply {
                    setExtraInfo(request.placement)
                }
                // The loader and the bid response are stored before preloading, so the show path
                // and the loss reports can find them by key even while loading is still under way.
                splashListeners.put(bidToken, adapter)
                bidResponses.put(bidToken, responsed)

                val handler = MBSplashHandler(getServerParameter(request), bidToken, true, 5)
                handler.setSupportZoomOut(false)
                logInfo("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${getServerParameter(request)}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$bidToken")
                adapter.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ctx.toString())
                // The loader receives load callbacks from now on, and it attaches its own show
                // listener to the handler once loading succeeds.
                handler.setSplashLoadListener(adapter)
                // Preloads by the response's bidToken; onRequestWithActivity checks readiness and
                // shows with that same token.
                handler.preLoadByToken(responsed.bidToken)
                splashHandlers.put(bidToken, handler)
            }

            // A failed bid stores nothing, so a later show for this key fails as not loaded. The
            // listener gets code -1 and a message built around the SDK text.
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
                listener.onFailure(infoBundle, AdError2(-1, errorText))
            }
        })
        // bid() starts the request; the result arrives only through the listener set above.
        manager.bid()
    }

    /**
     * Splash show for the key from resolvePriceText. It needs the handler and bid response stored
     * by onRequestWithContext under the same key.
     */
    override fun onRequestWithActivity(
        params: AdUnitParams,
        activity: Activity,
        callback: AdListener2
    ) {
        val adKey = params.resolvePriceText() ?: ""
        val placementId = params.adUnitId ?: ""
        val builder = StringBuilderUtils.appendChar('[').append(placementId)
        logInfo(
            DecryptedAppender.appendDecrypted(
                byteArrayOf(),
                byteArrayOf(), builder, adKey
            ).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
        )
        val splashHandler = splashHandlers[adKey]
        val bidResponse = bidResponses[adKey]
        // A stored bid response gets its win notice before the readiness check, so the notice goes
        // out even when the show then fails as not loaded.
        if (bidResponse != null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            bidResponse.sendWinNotice(activity.applicationContext)
        } else {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
        // Shows only when a handler exists and reports ready for the stored bid token. With no bid
        // response stored, the token checked is null.
        if (splashHandler != null && splashHandler.isReady(bidResponse?.bidToken)) {
            try {
                // The splash ad is shown in a full-screen container added on top of the decor view.
                container = FrameLayout(activity)
                // -1 by -1 is MATCH_PARENT both ways, so the new container covers the whole decor
                // view.
                container!!.layoutParams = FrameLayout.LayoutParams(-1, -1)
                val decorView = activity.window.decorView
                (decorView as ViewGroup).addView(container)
                // The container is kept in the adapter field so that SplashAdLoader.destroyAd can
                // take it off the decor view after a dismissal or a show failure. A new show
                // replaces the field, so only the latest container is removed there.
                splashHandler.show(container!!, bidResponse?.bidToken)
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            } catch (e: Throwable) {
                // A throw while attaching or showing is only logged; the callback hears nothing on
                // this path.
                logDebug(StringBuilder().append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(e.message).toString())
            }
        } else {
            logInfo(StringBuilderUtils.appendChar('[').append(placementId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
            val load = splashListeners[adKey]
            // The failure callback gets the loader's Bundle when one exists, else an empty Bundle.
            // An empty Bundle is logged together with the key.
            val customReward = load?.getExtras() ?: Bundle()
            if (customReward.size() == 0) {
                logInfo(
                    DecryptedAppender.appendDecrypted(
                        byteArrayOf(),
                        byteArrayOf(), StringBuilder(), adKey
                    ).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
                )
            }
            callback.onShowFailed(customReward, AdError2.notLoadedError())
        }
    }

    /**
     * Rewarded load, following the same bid-then-load flow as the splash path but with
     * MBBidRewardVideoHandler and a RewardVideoAdListener keyed by adKey.
     */
    override fun loadRewardedAd(
        adUnitParams: AdUnitParams,
        context: Context,
        callback: AdDisplayCallback
    ) {
        val adKey = adUnitParams.resolvePriceText() ?: ""
        val bundle = Bundle()
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adUnitParams.adUnitId)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adUnitParams.format)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adKey)
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adUnitParams.computeRevenue())
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adUnitParams.getBidPrice())

        val placementId = getServerParameter(adUnitParams)
        // The BidManager is built before the cache check, so a request that returns with a cached
        // error has created one but never calls bid().
        val bidManager = BidManager(placementId, adKey)
        val rewardVideoAdListener = rewardListeners[adKey]
        // A stored listener that isFresh accepts, given its showing state, makes the load fail
        // with a cached error through onRewardedAdFailedToLoad.
        if (rewardVideoAdListener != null && isFresh(adKey, rewardVideoAdListener.isShowing)) {
            logDebug(
                DecryptedAppender.appendDecrypted(
                    byteArrayOf(),
                    byteArrayOf(), StringBuilder(), adKey
                ).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .toString()
            )
            callback.onRewardedAdFailedToLoad(bundle, AdError2.cachedError())
            return
        }
        // Start of the elapsed whole seconds in the bid logs.
        val currentTimeMillis = System.currentTimeMillis()
        bidManager.setBidListener(object : BidListennning {
            override fun onFailed(reason: String?) {
                logDebug(
                    DecryptedAppender.appendDecrypted(
                        byteArrayOf(),
                        byteArrayOf(),
                        StringBuilder().append(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        ).append(adKey).append(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        ).append(
                            ((System.currentTimeMillis() - currentTimeMillis) / 1000)
                        ),
                        reason
                    ).append(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    ).toString()
                )
                // A failed bid reports code -1 and stores nothing, so showRewardedAd for this key
                // fails as not loaded.
                callback.onRewardedAdFailedToLoad(
                    bundle,
                    AdError2(-1, DecryptedAppender.appendDecrypted(
                        byteArrayOf(),
                        byteArrayOf(),
                        DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), reason)
                    )))
            }

            override fun onSuccessed(bidResponsed: BidResponsed) {
                logInfo(
                    StringBuilder().append(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    ).append((System.currentTimeMillis() - currentTimeMillis) / 1000).append(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    ).append(MBridgeManager.buildBidResponse(bidResponsed)).toString()
                )
                // The bid response is stored first, so showRewardedAd and the loss-report methods
                // can reach it even if the video later fails to load.
                bidResponses[adKey] = bidResponsed
                // Same pair as the other formats: the price divided by 1000, then the raw price. A
                // price of 12.0 gives 0.012 and 12.0.
                bundle.putDouble(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    bidResponsed.price.toDouble() / 1000
                )
                bundle.putDouble(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    bidResponsed.price.toDouble()
                )

                // The listener shares the request Bundle. The scene set here is later passed to
                // reportEvent as networkName when the video shows.
                val listener = RewardVideoAdListener(callback, bundle)
                listener.setScene(adUnitParams.placement)
                rewardListeners[adKey] = listener
                listener.log(
                    StringBuilder().append(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    ).append(context).toString()
                )
                logInfo(
                    StringBuilder()
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .append(getServerParameter(adUnitParams))
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .append(adKey)
                        .toString()
                )
                val bidRewardVideoHandler = MBBidRewardVideoHandler(
                    context.applicationContext,
                    getServerParameter(adUnitParams),
                    adKey
                )
                // Stored before loadFromBid, so showRewardedAd and destroyAd can find the handler
                // as soon as loading starts.
                rewardVideoHandlers[adKey] = bidRewardVideoHandler
                bidRewardVideoHandler.setRewardVideoListener(listener)
                // Loads with the response's bidToken; showRewardedAd later calls showFromBid with
                // the response's bidId.
                bidRewardVideoHandler.loadFromBid(bidResponsed.bidToken)
            }
        })
        bidManager.bid()
    }

    /**
     * Interstitial show for the key from resolvePriceText. It needs the handler and bid response
     * stored by loadInterstitialAd.
     */
    override fun showInterstitialAd(
        unitParams: AdUnitParams,
        activity: Activity,
        adCallback: InterstitialCallback
    ) {
        var price: String = unitParams.resolvePriceText() ?: ""
        var key: String = unitParams.adUnitId ?: ""
        logInfo(
            DecryptedAppender.appendDecrypted(
                byteArrayOf(),
                byteArrayOf(),
                StringBuilderUtils.appendChar('[').append(key),
                price
            ).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
        )
        var handler: MBBidNewInterstitialHandler? = interstitialHandlers[price]
        var bidResponse: BidResponsed? = bidResponses[price]

        // The win notice is sent whenever a bid response is stored, before the handler is asked
        // whether it is ready.
        if (bidResponse != null) {
            logInfo(
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
            bidResponse.sendWinNotice(activity.applicationContext)
        } else {
            logInfo(
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
        }

        // Shows only when the handler reports isBidReady. Otherwise the callback gets a not-loaded
        // error with the listener's mData, or an empty Bundle when no listener was stored.
        if (handler != null && handler.isBidReady) {
            handler.showFromBid()
        } else {
            logInfo(
                StringBuilderUtils.appendChar('[').append(key)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .toString()
            )
            var extras: Bundle? = interstitialListeners[price]?.mData
            if (extras == null) {
                extras = Bundle()
            }
            if (extras.size() == 0) {
                logInfo(
                    DecryptedAppender.appendDecrypted(
                        byteArrayOf(),
                        byteArrayOf(),
                        StringBuilder(),
                        price
                    )
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .toString()
                )
            }
            adCallback.onInterstitialAdShowFailed(extras, AdError2.notLoadedError())
        }
    }

    /**
     * Sends a bidPriceNotHighest loss notice for the response stored under the session's
     * requestJson. A null unit, session or requestJson gives an empty key, which is logged as an
     * error; a key with no stored response does nothing. The response stays in bidResponses
     * afterwards.
     */
    override fun reportInterstitialBidLoss(event: AdEvent, fallbackResult: Bundle) {
        var fallbackUnit: BidAdLoader? = event.fallbackUnit
        var adData: AdData? = fallbackUnit?.session
        var price = adData?.requestJson ?: ""
        if (price.length > 0) {
            var response = bidResponses[price]
            if (response != null) {
                response.sendLossNotice(
                    context,
                    BidLossCode.bidPriceNotHighest()
                )
            }
        } else {
            AdSdkInitializer.logger.logError(
                getTag(),
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.fallbackUnit
            )
        }
    }

    /**
     * Attaches the loaded banner to the given container and ties the banner's pause and resume to
     * that container's visibility. With no stored banner it fails with a not-loaded error, and
     * with a null container it only logs.
     */
    @RequiresApi(18)
    override fun showBannerAd(
        unitParams: AdUnitParams,
        activity: Activity,
        callback: BannerAdCallback,
        container: ViewGroup?
    ) {
        var price = unitParams.resolvePriceText() ?: ""
        var key = unitParams.adUnitId ?: ""
        val banner: MBBannerView? = bannerViews[price]
        logInfo(
            DecryptedAppender.appendDecrypted(
                byteArrayOf(),
                byteArrayOf(),
                StringBuilderUtils.appendChar('[').append(key),
                price
            )
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(container?.hashCode() ?: 0)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(container?.visibility)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(banner?.hashCode())
                .toString()
        )

        if (banner != null) {
            // One flag for each call, shared only by this call's draw listener, recording whether
            // that listener last showed the banner.
            var handledVisibility = Ref.BooleanRef()
            if (container != null) {
                // Remembered so that destroyAd can empty this container.
                bannerContainers[price] = container
                // Track drawing and window focus of the container to follow the banner's visibility.
                var treeObserver = container.viewTreeObserver
                if (treeObserver != null) {
                    var adapter = this
                    // The draw listener checks visibility on every frame, so visibility changes
                    // the app makes later show or hide the banner without another call here.
                    treeObserver.addOnDrawListener(
                        ViewTreeObserver.OnDrawListener {
                            handleBannerVisibility(handledVisibility, container, adapter, banner)
                        }
                    )
                }

                var focusObserver = container.viewTreeObserver
                if (focusObserver != null) {
                    var adapter = this
                    // The focus listener pauses or resumes the banner as the window loses or gains
                    // focus; see handleBannerVisibilityChange for the visibility each case needs.
                    focusObserver.addOnWindowFocusChangeListener(
                        ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
                            handleBannerVisibilityChange(
                                adapter,
                                container,
                                banner,
                                hasFocus
                            )
                        }
                    )
                }

                // Detach the banner from any previous parent before adding it to the container.
                try {
                    // The banner must have no parent before addView, which throws for a view that
                    // already has one. It is removed from this container first, then from any
                    // other parent that remains.
                    container.removeView(banner)
                    if (banner.parent != null) {
                        (banner.parent as ViewGroup).removeView(banner)
                    }
                } catch (e: Exception) {
                    logInfo(
                        StringBuilderUtils.appendChar('[').append(key)
                            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                            .append(e.message).toString()
                    )
                }

                container.addView(banner)

                // The first state follows the container at attach time. The flag stays false
                // either way, so the first draw with a visible container calls showBannerView once
                // more and sets the flag.
                if (container.visibility == View.VISIBLE) {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    showBannerView(banner, container)
                } else {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    hideBanner(banner, container)
                }
            } else {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        } else {
            logInfo(
                StringBuilderUtils.appendChar('[').append(key)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .toString()
            )
            var bundle: Bundle? = bannerListeners[price]?.getExtras()
            if (bundle == null) {
                bundle = Bundle()
            }
            if (bundle.size() == 0) {
                logInfo(
                    DecryptedAppender.appendDecrypted(
                        byteArrayOf(),
                        byteArrayOf(),
                        StringBuilder(),
                        price
                    )
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .toString()
                )
            }
            callback.onShowFailed(bundle, AdError2.notLoadedError())
        }
    }

    /**
     * Same lookup and loss notice as reportInterstitialBidLoss, used for rewarded units; an empty
     * requestJson is logged as an error.
     */
    override fun reportRewardedBidLoss(event: AdEvent, fallbackResult: Bundle) {
        var fallbackUnit: BidAdLoader? = event.fallbackUnit
        var adData: AdData? = fallbackUnit?.session
        var price = adData?.requestJson ?: ""
        if (price.length > 0) {
            var response = bidResponses[price]
            if (response != null) {
                response.sendLossNotice(
                    context,
                    BidLossCode.bidPriceNotHighest()
                )
            }
        } else {
            AdSdkInitializer.logger.logError(
                getTag(),
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.fallbackUnit
            )
        }
    }

    /**
     * Bids for a native ad and, on success, prepares everything showAd needs, all keyed by the
     * price text: the inflated layout, the target container, the callback and the
     * MBBidNativeHandler. The ad appears only when showAd runs after NativeAdCallback.onAdLoaded
     * has stored a campaign.
     */
    override fun renderAd(
        params: AdUnitParams,
        context: Context,
        container: ViewGroup?,
        index: Int,
        callback: NativeAdListener
    ) {
        val _price_ = params.resolvePriceText() ?: ""
        // Read once here for the native handler properties; the BidManager below reads the server
        // parameter again.
        val serverParameter = getServerParameter(params)

        val bundle = Bundle()
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.adUnitId)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.format)
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.computeRevenue())
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.getBidPrice())
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), _price_)

        val bidManager = BidManager(getServerParameter(params), _price_)
        val start = System.currentTimeMillis()
        bidManager.setBidListener(object : BidListennning {
            override fun onFailed(msg: String?) {
                logDebug(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), msg).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(_price_).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append((System.currentTimeMillis() - start) / 1000).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
                // A failed bid reports code -1 through onAdFailedToLoad and stores nothing for the
                // key.
                callback.onAdFailedToLoad(bundle, AdError2(-1, DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), msg))))
            }

            override fun onSuccessed(info: BidResponsed) {
                bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), info.price.toDouble() / 1000)
                bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), info.price.toDouble())
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (System.currentTimeMillis() - start) / 1000 + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + MBridgeManager.buildBidResponse(info))

                // Stored so the loss-report methods can send a loss notice for this key.
                bidResponses[_price_] = info

                // index is used as the layout resource id. A failed inflation stores null, which
                // makes showAd fail as not loaded.
                bannerContainers3[_price_] = inflateLayout(context, index)
                // The container is stored even when null, because showAd can supply one later.
                bannerContainers2[_price_] = container
                val cb = NativeAdCallback(callback, bundle)
                cb.updateSessionId(params.placement)
                nativeListeners[_price_] = cb

                // The handler forwards SDK events to cb, and cb's onAdLoaded keeps the first
                // campaign that showAd needs.
                val handler = MBBidNativeHandler(MBNativeHandler.getNativeProperties(serverParameter, _price_), context)
                handler.setAdListener(cb)
                nativeHandlers[_price_] = handler

                cb.logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + _price_ + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context.toString() + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + container.toString() + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + index)
                // Loads with the bid token. Until onAdLoaded stores a campaign, showAd fails as
                // not loaded and destroyAd ignores this key.
                handler.bidLoad(info.bidToken)
            }
        })
        bidManager.bid()
    }

    /**
     * Bids for a banner, then creates and loads an MBBannerView that stays paused until
     * showBannerAd finds a visible container.
     */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    override fun loadBannerAd(
        params: AdUnitParams,
        context: Context,
        callback: BannerAdCallback,
    ) {
        val _price_ = params.resolvePriceText() ?: ""

        val bundle = Bundle()
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.adUnitId)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.format)
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.computeRevenue())
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.getBidPrice())
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), _price_)

        val bannerParams = BannerBidRequestParams(
            getServerParameter(params),
            _price_, 320, 50
        )

        val bidManager = BidManager(bannerParams)
        val start = System.currentTimeMillis()
        bidManager.setBidListener(object : BidListennning {
            override fun onFailed(msg: String?) {
                logDebug(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), msg).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(_price_).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append((System.currentTimeMillis() - start) / 1000).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
                callback.onLoadFailed(bundle, AdError2(-1, DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), msg))))
            }

            override fun onSuccessed(info: BidResponsed) {
                bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), info.price.toDouble() / 1000)
                bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), info.price.toDouble())
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (System.currentTimeMillis() - start) / 1000 + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + MBridgeManager.buildBidResponse(info))

                // Stored so showBannerAd can send the win-related notices and the loss reports can
                // find the response by key.
                bidResponses[_price_] = info

                // The listener shares the request Bundle and is kept so that showBannerAd can use
                // its extras and destroyAd can notify it.
                val cb2 = BannerAdListener2(callback, bundle)
                cb2.setSessionId(params.placement)
                bannerListeners[_price_] = cb2

                cb2.logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + _price_ + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context.toString())

                val mKey = getServerParameter(params)
                logInfo(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), mKey).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(_price_).toString())

                // The view is stored before loadFromBid, because showBannerAd and the listener's
                // onLoadSuccessed look it up in bannerViews.
                val mBannerView = MBBannerView(context)
                bannerViews[_price_] = mBannerView
                // MATCH_PARENT both ways, so the banner fills whichever container showBannerAd
                // puts it in.
                mBannerView.layoutParams = FrameLayout.LayoutParams(-1, -1)
                mBannerView.setAllowShowCloseBtn(false)
                mBannerView.setRefreshTime(30)
                mBannerView.init(BannerSize(4, 0, 0), mKey, _price_)
                mBannerView.setBannerAdListener(cb2)
                // Starts paused; showBannerView resumes it and hideBanner pauses it again.
                mBannerView.onPause()

                mBannerView.loadFromBid(info.bidToken)
            }
        })
        bidManager.bid()
    }

    /**
     * Makes the container and the banner INVISIBLE and pauses the banner. A null container returns
     * early and leaves the banner untouched, even when one is passed.
     */
    fun hideBanner(
        view: MBBannerView?,
        container: ViewGroup?
    ) {
        container ?: return
        container.visibility = View.INVISIBLE
        view?.onPause()
        view?.visibility = View.INVISIBLE
    }

    /**
     * Releases the ad stored under priceKey. It checks the rewarded, interstitial, splash, banner
     * and native maps in that order and handles only the first that holds the key. Rewarded and
     * interstitial handlers are only dropped from their maps, splash handlers get onDestroy,
     * banners are released with their listener notified, and native ads go through
     * releaseNativeAd. bidResponses and the other listener maps keep their entries.
     */
    override fun destroyAd(priceKey: String) {
        if (rewardVideoHandlers.containsKey(priceKey)) {
            rewardVideoHandlers.remove(priceKey)
        } else if (interstitialHandlers.containsKey(priceKey)) {
            interstitialHandlers.remove(priceKey)
        } else if (splashHandlers.containsKey(priceKey)) {
            val handler = splashHandlers[priceKey]
            handler?.onDestroy()
            splashHandlers.remove(priceKey)
        } else if (bannerViews.containsKey(priceKey)) {
            bannerViews[priceKey]?.let { bannerView ->
                bannerView.release()
                bannerViews.remove(priceKey)
            }
            // The banner listener is notified through notifyAdReady, which reports the banner as
            // dismissed, and is then removed.
            bannerListeners[priceKey]?.let { bannerListener ->
                bannerListener.notifyAdReady()
                bannerListeners.remove(priceKey)
            }
            // Empties the container the banner was last attached to, so the released view is also
            // taken off screen.
            bannerContainers[priceKey]?.removeAllViews()
            bannerContainers.remove(priceKey)
        } else if (campaigns.containsKey(priceKey)) {
            releaseNativeAd(priceKey)
        }
    }

    /**
     * Interstitial load, following the same bid-then-load flow with MBBidNewInterstitialHandler
     * and InterstitialListener keyed by adTag. orEmpty turns a null key into an empty one.
     */
    override fun loadInterstitialAd(params: AdUnitParams, context: Context, callback: InterstitialCallback) {
        val adTag = params.resolvePriceText().orEmpty()
        val logExtra = Bundle()
        logExtra.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.adUnitId)
        logExtra.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.format)
        logExtra.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adTag)
        logExtra.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.computeRevenue())
        logExtra.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.getBidPrice())
        val existingListener = interstitialListeners[adTag]
        // A stored listener that isFresh accepts, given its isShowing state, makes the load fail
        // with a cached error and no bid.
        if (existingListener != null && isFresh(adTag, existingListener.isShowing)) {
            logDebug(StringBuilder().also {
                it.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                it.append(adTag)
                it.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }.toString())
            callback.onInterstitialAdLoadFailed(logExtra, AdError2.cachedError())
            return
        }
        val bidManager = BidManager(getServerParameter(params), adTag)
        val startTime = System.currentTimeMillis()
        bidManager.setBidListener(object : BidListennning {
            override fun onSuccessed(bidResponse: BidResponsed) {
                // The bid price is reported per thousand impressions
                logExtra.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), bidResponse.price.toDouble() / 1000)
                logExtra.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), bidResponse.price.toDouble())
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (System.currentTimeMillis() - startTime) / 1000 + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + MBridgeManager.buildBidResponse(bidResponse))
                // Stored before the load starts, so showInterstitialAd and the loss reports can
                // reach the response whatever the load result.
                bidResponses[adTag] = bidResponse
                // The listener is built after the price entries are written into logExtra, which
                // it keeps as mData and passes to every callback.
                val newListener = InterstitialListener(callback, logExtra)
                newListener.apply {
                    setShowTag(params.placement)
                    interstitialListeners[adTag] = newListener
                    logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adTag + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context.toString())
                }
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + getServerParameter(params) + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adTag)
                val interstitialHandler = MBBidNewInterstitialHandler(context, getServerParameter(params), adTag)
                // The handler is stored before loadFromBid, so showInterstitialAd can check
                // isBidReady as soon as loading finishes.
                interstitialHandlers[adTag] = interstitialHandler
                interstitialHandler.apply {
                    setInterstitialVideoListener(newListener)
                    loadFromBid(bidResponse.bidToken)
                }
            }

            // A failed bid is logged with the elapsed seconds and reported with code -1; nothing
            // is stored for the key.
            override fun onFailed(message: String?) {
                logDebug(StringBuilder().also {
                    it.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    it.append(message)
                    it.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    it.append(adTag)
                    it.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    it.append((System.currentTimeMillis() - startTime) / 1000)
                    it.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }.toString())
                callback.onInterstitialAdLoadFailed(logExtra, AdError2(-1, StringBuilder().also {
                    it.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    it.append(message)
                    it.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }.toString()))
            }
        })
        bidManager.bid()
    }

    /**
     * Initializes the SDK through MBridgeManager. The callback gets 1 when the manager is already
     * initialized or reports completion, and 0 when it reports an error.
     */
    override fun initialize(response: AdResponse, context: Context?, callback: InitCallback) {
        // Already initialized: reports 1 at once and leaves fallbackListener as it was.
        if (MBridgeManager.initialized) {
            callback.onInitResult(1)
            return
        }
        // The listener is set before init is called, so the outcome of this init reaches this
        // callback. A later initialize call before completion replaces it.
        MBridgeManager.fallbackListener = object : ErrorCallback {
            override fun onComplete() {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                callback.onInitResult(1)
            }

            override fun onError(error: String) {
                logInfo(StringBuilder().also {
                    it.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    it.append(error)
                    it.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }.toString())
                callback.onInitResult(0)
            }
        }
        // Falls back to the adapter's own context when none is passed; the !! below throws if both
        // are null.
        val applicationContext = if (context != null) context.applicationContext else this.context
        val serverParameters = response.getServerParameters()
        // Missing server values become empty strings before they are handed to init.
        val appIdValue = serverParameters.getString(appIdKey) ?: ""
        val appKeyValue = serverParameters.getString(appId) ?: ""
        MBridgeManager.init(applicationContext!!, getTag(), appIdValue, appKeyValue)
    }

    /**
     * Rewarded show for the key. It sends the win notice when a bid response is stored, then shows
     * only if the handler reports isBidReady.
     */
    override fun showRewardedAd(params: AdUnitParams, activity: Activity, callback: AdDisplayCallback) {
        val adTag = params.resolvePriceText().orEmpty()
        val adUnitId = params.adUnitId.orEmpty()
        logInfo(StringBuilder().also {
            it.append('[')
            it.append(adUnitId)
            it.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            it.append(adTag)
            it.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }.toString())
        val mbRewardVideoHandler = rewardVideoHandlers[adTag]
        val bidResponse = bidResponses[adTag]
        if (bidResponse != null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            bidResponse.sendWinNotice(activity.applicationContext)
        } else {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
        if (mbRewardVideoHandler != null && mbRewardVideoHandler.isBidReady) {
            logInfo(StringBuilder().also {
                it.append('[')
                it.append(adUnitId)
                it.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }.toString())
            // The bid response is looked up again here, and showFromBid gets its bidId, or null
            // when none is stored.
            mbRewardVideoHandler.showFromBid(bidResponses[adTag]?.bidId)
        } else {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // The failure callback gets the listener's Bundle, or an empty one when no listener
            // was stored; the empty case is logged with the key.
            val rewardAdListener = rewardListeners[adTag]
            val adapterIdentifier = rewardAdListener?.bundle ?: Bundle()
            if (adapterIdentifier.isEmpty) {
                logInfo(StringBuilder().also {
                    it.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    it.append(adTag)
                    it.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }.toString())
            }
            callback.onRewardedAdFailedToShow(adapterIdentifier, AdError2.notLoadedError())
        }
    }

    // Tells the bidder that its response lost, when the request id is known
    fun sendBidLoss(adEvent: AdEvent, logExtra: Bundle) {
        // A null unit, session or requestJson gives an empty id, which is logged through
        // logger.log instead of sending a notice.
        val requestId = adEvent.fallbackUnit?.session?.requestJson.orEmpty()
        if (requestId.isNotEmpty()) {
            bidResponses[requestId]?.sendLossNotice(context, BidLossCode.bidPriceNotHighest())
        } else {
            AdSdkInitializer.logger.log(getTag(), StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adEvent.fallbackUnit)
        }
    }

    /**
     * The mirror of hideBanner: makes the container and the banner VISIBLE and resumes the banner,
     * and does nothing when the container is null.
     */
    fun showBannerView(bannerView: MBBannerView, bannerContainer: ViewGroup?) {
        if (bannerContainer != null) {
            bannerContainer.visibility = View.VISIBLE
            bannerView.visibility = View.VISIBLE
            bannerView.onResume()
        }
    }

    /**
     * Sends the same bidPriceNotHighest loss notice as the report methods, for the response stored
     * under the session's requestJson, and logs a warning when that key is empty.
     */
    override fun attachListener(priceTier: AdEvent) {
        val unitId = priceTier.fallbackUnit
        val requestedBidLineItem = unitId?.session?.requestJson ?: ""
        if (requestedBidLineItem.length > 0) {
            val bidResponsed = bidResponses.get(requestedBidLineItem)
            if (bidResponsed != null) {
                bidResponsed.sendLossNotice(context, BidLossCode.bidPriceNotHighest())
            }
        } else {
            AdSdkInitializer.logger.logWarning(
                getTag(),
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + priceTier.fallbackUnit
            )
        }
    }

    /**
     * Same steps as attachListener: a loss notice for the response stored under requestJson, or a
     * warning when requestJson is empty.
     */
    override fun onResult(priceTier: AdEvent) {
        val unitId = priceTier.fallbackUnit
        val requestedBidLineItem = unitId?.session?.requestJson ?: ""
        if (requestedBidLineItem.length > 0) {
            val bidResponsed = bidResponses.get(requestedBidLineItem)
            if (bidResponsed != null) {
                bidResponsed.sendLossNotice(context, BidLossCode.bidPriceNotHighest())
            }
        } else {
            AdSdkInitializer.logger.logWarning(
                getTag(),
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + priceTier.fallbackUnit
            )
        }
    }

    /**
     * Shows a native ad prepared by renderAd. It needs a campaign, a native handler and an
     * inflated layout under the key, and fails with a not-loaded error as soon as any of them is
     * missing. It then binds the campaign into the layout and places the layout in the target
     * container.
     */
    override fun showAd(
        params: AdUnitParams,
        activity: Activity,
        listener: NativeAdListener,
        container: ViewGroup?
    ) {
        val adKey = params.resolvePriceText() ?: ""
        val eventInfo = Bundle().apply {
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.adUnitId)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.format)
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.computeRevenue())
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adKey)
        }
        val nativeAd = campaigns.get(adKey)
        if (nativeAd == null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onAdFailedToShow(eventInfo, AdError2.notLoadedError())
            return
        }
        // A non-null container replaces the one renderAd stored; a null one keeps the stored
        // container.
        if (container != null) {
            bannerContainers2.put(adKey, container)
        }
        val adContainer = bannerContainers2.get(adKey)
        val nativeHandler = nativeHandlers.get(adKey)
        if (nativeHandler == null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onAdFailedToShow(eventInfo, AdError2.notLoadedError())
            return
        }
        val nativeCloseView = bannerContainers3.get(adKey)
        if (nativeCloseView == null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onAdFailedToShow(eventInfo, AdError2.notLoadedError())
            return
        }
        if (adContainer != null) {
            // The close button, when the layout has one, releases the native ad for this key.
            nativeCloseView.findViewById<Button?>(R.id.abc_nta_close)?.apply {
                setOnClickListener { releaseNativeAd(adKey) }
            }
            try {
                // bindNativeAdView catches its own errors and always returns the layout, so a
                // partly bound view can still be added.
                val rendered = bindNativeAdView(nativeAd, nativeHandler, nativeCloseView, activity)
                try {
                    // Clears the target and detaches the layout from any earlier parent, because
                    // addView throws for a view that already has a parent, as after a second
                    // showAd with a new container.
                    adContainer.removeAllViews()
                    if (rendered.getParent() != null) {
                        (rendered.getParent() as ViewGroup).removeView(rendered)
                    }
                } catch (ex: Exception) {
                    logDebug(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ex.localizedMessage)
                }
                adContainer.addView(rendered)
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adContainer.getVisibility())
                // completeLoad reports the show only on its first call, so repeated showAd calls
                // do not report it again.
                val callback = nativeListeners.get(adKey)
                callback?.completeLoad()
            } catch (ex: Exception) {
                ex.printStackTrace()
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ex.message + " ")
            }
        } else {
            // Neither this call nor renderAd gave a container, so the show fails with the
            // display-failed code.
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onAdFailedToShow(
                eventInfo,
                AdError2(
                    MaxAdapterError.AD_DISPLAY_FAILED.code,
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
            )
        }
    }

    /**
     * Fills the inflated layout with the campaign (ad choice, media, call-to-action text, icon and
     * title), then registers the layout and the title with the handler so the SDK can track clicks
     * on them.
     */
    fun bindNativeAdView(
        nativeAd: Campaign,
        nativeHandler: MBBidNativeHandler,
        container: ViewGroup,
        activity: Context
    ): ViewGroup {
        try {
            // The icon, media view and ad choice views must exist. A missing one throws
            // NullPointerException, which the catch below logs, leaving the remaining steps
            // undone.
            val nativeIcon = container.findViewById<ImageView>(R.id.abc_nta_icon)!!
            val mediaView: BaseMBMediaView = container.findViewById<MBMediaView>(R.id.abc_nta_mbm)!!
            val adChoice: MBAdChoice = container.findViewById<MBAdChoice>(R.id.abc_nta_mbc)!!
            // The call-to-action button is optional; without it the text step is skipped.
            val ctaBtn = container.findViewById<Button?>(R.id.abc_nta_cta)
            logInfo(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + nativeAd.adchoiceSizeHeight + "/" + nativeAd
                    .adchoiceSizeWidth
            )
            adChoice.setCampaign(nativeAd)
            mediaView.setNativeAd(nativeAd)
            ctaBtn?.text = nativeAd.adCall
            // The icon is loaded, and the layout is registered with the campaign, only when
            // imageUrl is not empty. The list registration below runs either way.
            if (!TextUtils.isEmpty(nativeAd.imageUrl)) {
                ImageLoader.with(activity).load(nativeAd.imageUrl).into(nativeIcon)
                nativeHandler.registerView(container, nativeAd)
            }
            // The title view is required as well; a missing one ends binding in the catch below.
            val title = container.findViewById<TextView>(R.id.abc_nta_title)!!
            title.text = nativeAd.appName
            val viewList = ArrayList<View?>()
            viewList.add(container)
            viewList.add(title)
            nativeHandler.registerView(container, viewList, nativeAd)
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        } catch (ex: Exception) {
            logDebug(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ErrorFormatter.stackTraceString(ex))
        }
        // Returns the same layout it received, whether or not binding finished.
        return container
    }

    // Logs every interstitial event and forwards the relevant ones to the callback.
    inner class InterstitialListener internal constructor(private val mLister: InterstitialCallback, val mData: Bundle) :
        NewInterstitialListener {
        /**
         * Set through setShowTag from the request placement and passed to reportEvent as
         * networkName.
         */
        private var showTag: String? = null
        /**
         * Read by loadInterstitialAd's freshness check; onAdShow sets it, and onAdClose and
         * onShowFail clear it.
         */
        var isShowing = false
            private set
        private var placementId = ""
        private var unitId: String = ""
        private var entityId: String = ""
        private var bidPrice: Double? = null

        /**
         * Copies request details out of mData, using empty strings when absent, and writes back
         * the ScopeRules value for placementId. mData is the caller's Bundle, so the new entry is
         * present in every callback.
         */
        init {
            unitId = mData.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            entityId = mData.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            placementId = mData.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            bidPrice = BundleReader.readDouble(byteArrayOf(), byteArrayOf(), mData)
            mData.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ScopeRules.lookupValue(placementId))
        }

        /**
         * Builds one log line from the ids read in init, the typeThree network value and the event
         * text.
         */
        fun logEvent(event: String) {
            logInfo("[" + entityId + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + unitId + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + NetworkType.typeThree.value + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placementId + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event)
        }

        fun setShowTag(tag: String?) {
            showTag = tag
        }

        /**
         * Campaign success is only logged; the callback hears about the load from
         * onResourceLoadSuccess.
         */
        override fun onLoadCampaignSuccess(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onResourceLoadSuccess(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            mLister.onInterstitialAdLoaded(mData)
        }

        override fun onResourceLoadFail(ids: MBridgeIds?, msg: String) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + msg)
            // Load failures use maxCount as the code and the SDK message as the text.
            mLister.onInterstitialAdLoadFailed(mData, AdError2(maxCount, msg))
        }

        /**
         * Sets isShowing, marks the show time for placementId and notifies the callback, then
         * reports revenue. The revenue is bidPrice, or 0.0 if it is absent or not positive.
         */
        override fun onAdShow(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            isShowing = true
            markTimestamp(placementId)
            mLister.onInterstitialAdShown(mData)
            reportEvent(unitId, bidPrice, NetworkType.typeThree.value, showTag)
        }

        /**
         * Clears isShowing before the callback, so the freshness check in loadInterstitialAd sees
         * the ad as closed.
         */
        override fun onAdClose(ids: MBridgeIds?, reward: RewardInfo?) {
            isShowing = false
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            mLister.onInterstitialAdClosed(mData)
        }

        override fun onAdClicked(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            mLister.onInterstitialAdClicked(mData)
        }

        /**
         * A failed show clears isShowing and reports code -1 with the SDK message.
         */
        override fun onShowFail(ids: MBridgeIds?, msg: String) {
            isShowing = false
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            mLister.onInterstitialAdShowFailed(mData, AdError2(maxCount, msg))
        }

        /**
         * Video completion, close with reward and end card are only logged.
         */
        override fun onVideoComplete(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onAdCloseWithNIReward(ids: MBridgeIds?, reward: RewardInfo?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onEndcardShow(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * Forwards banner SDK callbacks to BannerAdCallback, sharing the request Bundle. The shown and
     * failed flags keep the impression and the load failure from being reported more than once.
     */
    inner class BannerAdListener2(
        private val listener: BannerAdCallback,
        private val extras: Bundle
    ) : BannerAdListener {
        private var placementName: String = ""
        private var tag: String = ""
        private var sessionId: String = ""
        private var price: Double? = null
        private var unitId: String = ""
        private var shown = AtomicBoolean(false)
        private var failed = AtomicBoolean(false)

        /**
         * Reads the placement name, tag, price and unit id from extras, using empty strings when
         * absent, then writes the ScopeRules value for unitId back into the same Bundle.
         */
        init {
            placementName = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            tag = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            price = BundleReader.readDouble(byteArrayOf(), byteArrayOf(), extras)
            unitId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            extras.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                ScopeRules.lookupValue(unitId)
            )
        }

        fun setSessionId(value: String) { sessionId = value }
        fun getExtras(): Bundle = extras

        /**
         * Called from destroyAd; logs, then reports the banner as dismissed through onDismissed.
         */
        fun notifyAdReady() {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onDismissed(extras)
        }

        override fun onLoadSuccessed(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // Needs a view in bannerViews under unitId; the !! throws NullPointerException when
            // there is none.
            listener.onBannerLoaded(bannerViews[unitId]!!.rootView, extras)
        }

        /**
         * Only the first failure is forwarded, and later ones are only logged. It also resets
         * shown, so an impression after a failure is reported again.
         */
        override fun onLoadFailed(ids: MBridgeIds?, errorMsg: String) {
            if (!failed.compareAndSet(false, true)) {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf())); return
            }
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            shown.set(false)
            listener.onLoadFailed(extras, AdError2(maxCount, errorMsg))
        }

        /**
         * Impressions from onLogImpression and showFullScreen both go through reportImpression, so
         * only one of them reports.
         */
        override fun onLogImpression(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            reportImpression()
        }

        override fun onCloseBanner(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        /**
         * Clicks are forwarded with the shared extras; leaving the app and closing the banner are
         * only logged.
         */
        override fun onClick(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onClicked(extras)
        }

        override fun onLeaveApp(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun showFullScreen(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            reportImpression()
        }

        override fun closeFullScreen(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        // Reports the impression only once per listener.
        fun reportImpression() {
            // compareAndSet lets only the first caller through, even when callbacks race. That
            // caller marks the time, notifies onShown, then reports revenue with the typeTwo value
            // as currency and sessionId as networkName.
            if (shown.compareAndSet(false, true)) {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                markTimestamp(unitId)
                listener.onShown(extras)
                reportEvent(placementName, price, NetworkType.typeTwo.value, sessionId)
            } else {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }

        /**
         * Builds one log line from the tag, the placement name, the typeTwo network type, the unit
         * id and the stage text.
         */
        fun logEvent(stage: String) {
            logInfo("[${tag}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${placementName}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${NetworkType.typeTwo}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${unitId}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${stage}")
        }
    }

    // Relays Mintegral native ad callbacks to the listener and logs each one.
    inner class NativeAdCallback(private val listener: NativeAdListener, val extras: Bundle) : NativeListener.NativeAdListener {
        /**
         * errored lets only the first load error through, and loaded lets only the first
         * completeLoad through.
         */
        private var errored: AtomicBoolean = AtomicBoolean(false)
        private var loaded: AtomicBoolean = AtomicBoolean(false)
        private var price: Double? = null
        private var sessionId: String = ""
        private var sourceTag: String = ""
        private var adType: String = ""
        private var unitId: String = ""

        /**
         * Reads the ad type, source tag, price and unit id from extras, using empty strings when
         * absent, and writes the ScopeRules value for unitId back into the same Bundle.
         */
        init {
            val string = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            adType = string
            val string2 = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            sourceTag = string2
            price = BundleReader.readDouble(byteArrayOf(), byteArrayOf(), extras)
            val string3 = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            unitId = string3
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ScopeRules.lookupValue(unitId))
        }

        fun logEvent(s: String) {
            logInfo(StringBuilderUtils.appendChar('[').append(sourceTag).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(adType).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(NetworkType.typeFour2).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(unitId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(s).toString())
        }

        // Only the first call notifies the listener and reports the impression.
        fun completeLoad() {
            // Called by showAd after the layout is added. It marks the time for unitId, notifies
            // onAdShown, and reports revenue with the typeFour2 value as currency and sessionId as
            // networkName.
            if (loaded.compareAndSet(false, true)) {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                markTimestamp(unitId)
                listener.onAdShown(extras)
                reportEvent(if (adType === null) "" else adType!!, price, NetworkType.typeFour2.value, sessionId)
            } else {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }

        /**
         * Logs the list size, or null when there is no list, with the int. It then keeps only the
         * first campaign under unitId; a null or empty list stores nothing, so showAd stays not
         * loaded.
         */
        override fun onAdLoaded(list: MutableList<Campaign>?, i: Int) {
            logEvent(StringBuilder().append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(if (list !== null) list!!.size else null).append(',').append(i).toString())
            if (list !== null && list!!.size > 0) {
                campaigns.put(unitId, list!!.get(0))
                listener.onAdExpired(extras)
            }
        }

        /**
         * Clicks are forwarded to onNativeAdClicked with the shared extras; frame loads and
         * impressions are only logged.
         */
        override fun onAdClick(campaign: Campaign?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onNativeAdClicked(extras)
        }

        override fun onAdFramesLoaded(list: MutableList<Frame>?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        /**
         * Only the first load error reaches the listener, with code -1; later errors are only
         * logged.
         */
        override fun onAdLoadError(s: String) {
            if (errored.compareAndSet(false, true)) {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                listener.onAdFailedToLoad(extras, AdError2(maxCount, s))
            } else {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }

        override fun onLoggingImpression(i: Int) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        /**
         * Called from releaseNativeAd just before this callback is dropped; it forwards to the
         * listener's onAdLoaded.
         */
        fun onAdDisplayed() {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onAdLoaded(extras)
        }

        /**
         * Set from the request placement in renderAd and passed to reportEvent as networkName in
         * completeLoad.
         */
        fun updateSessionId(sessionId: String) {
            this.sessionId = sessionId
        }
    }

    /**
     * Forwards rewarded video SDK callbacks with the shared request Bundle. showing is read
     * through isShowing by loadRewardedAd's freshness check.
     */
    inner class RewardVideoAdListener(
      private val listener: AdDisplayCallback,
      private val extras: Bundle
    ) : RewardVideoListener {
      private var showing = false
      private var unitId = ""
      private var tag = ""
      private var prefix = ""
      private var scene = ""
      private var price: Double? = null

      /**
       * Reads the tag, prefix, price and unit id from extras, using empty strings when absent.
       */
      init {
        tag = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
        prefix = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
        price = extras.let {
          BundleReader.readDouble(byteArrayOf(),
              byteArrayOf(), it)
        }
        unitId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
        // Stores the value resolved for this unit id back into the extras
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ScopeRules.lookupValue(unitId))
      }

      /**
       * Builds one log line from the prefix, the tag, the platform, the unit id and the message.
       */
      fun log(msg: String) {
        this@MintegralAdapter.logInfo("[" + prefix + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + tag + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + AdNetwork.MINTEGRAL.platform() + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + unitId + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + msg)
      }

      /**
       * Clears showing and grants the reward only for a complete view, then always dismisses. The
       * reward therefore arrives before onRewardedAdDismissed, and a partial view gets only the
       * dismissal.
       */
      override fun onAdClose(ids: MBridgeIds?, info: RewardInfo) {
        showing = false
        log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        if (info.isCompleteView()) {
          listener.onRewardEarned(extras, CounterEntry(0, StringFog.decrypt(byteArrayOf(), byteArrayOf())))
          log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
        listener.onRewardedAdDismissed(extras)
      }

      /**
       * Sets showing, marks the time for unitId and notifies the listener. It then reports revenue
       * with the platform name as currency and the scene as networkName.
       */
      override fun onAdShow(ids: MBridgeIds) {
        log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        showing = true
        this@MintegralAdapter.markTimestamp(unitId)
        listener.onRewardedAdShown(extras)
        reportEvent(tag,
            price,
            AdNetwork.MINTEGRAL.platform().platformName(),
            scene)
      }

      /**
       * A failed show clears showing and reports code -1 with the SDK message.
       */
      override fun onShowFail(ids: MBridgeIds?, msg: String) {
        showing = false
        log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + msg)
        listener.onRewardedAdFailedToShow(extras, AdError2(maxCount, msg))
      }

      override fun onVideoAdClicked(ids: MBridgeIds?) {
        log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        listener.onRewardedAdClicked(extras)
      }

      override fun onVideoComplete(ids: MBridgeIds?) {
        log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        listener.onVideoComplete()
      }

      /**
       * Load failures report code -1 with the SDK message through onRewardedAdFailedToLoad.
       */
      override fun onVideoLoadFail(ids: MBridgeIds, msg: String) {
        log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + msg)
        listener.onRewardedAdFailedToLoad(extras, AdError2(maxCount, msg))
      }

      /**
       * The load result for the callback comes from onVideoLoadSuccess; onLoadSuccess below only
       * logs.
       */
      override fun onVideoLoadSuccess(ids: MBridgeIds) {
        log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        listener.onRewardedAdLoaded(extras)
      }

      /**
       * Exposes extras so that showRewardedAd can pass them to its failure callback.
       */
      val bundle: Bundle
        get() = extras

      val isShowing: Boolean
        get() = showing

      override fun onEndcardShow(ids: MBridgeIds?) {
        log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      }

      override fun onLoadSuccess(ids: MBridgeIds) {
        log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
      }

      fun setScene(scene: String) {
        this.scene = scene
      }
    }

    /**
     * Receives splash load callbacks and, once loaded, supplies showListener for the display
     * callbacks. It removes the shared splash container when a show fails or the ad is dismissed.
     */
    inner class SplashAdLoader(
        private val listener: AdListener2,
        private val extras: Bundle
    ) : MBSplashLoadListener {
        private var showing = false
        private var placementId = ""
        private var adName = ""
        private var tag = ""
        private var extraInfo = ""
        private var price: Double? = null

        /**
         * Reads the ad name, tag, price and placement id from extras, using empty strings when
         * absent, and writes the ScopeRules value for placementId back into the same Bundle.
         */
        init {
            adName = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            tag = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            price = BundleReader.readDouble(byteArrayOf(), byteArrayOf(), extras)
            placementId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ScopeRules.lookupValue(placementId))
        }

        /**
         * 销毁广告
         */
        private fun destroyAd() {
            // Removes the adapter's single container from its parent, which is the container from
            // the latest splash show, and destroys the handler under placementId if one is stored.
            showing = false
            if (container?.parent != null) {
                (container?.parent as ViewGroup).removeView(container)
            }
            splashHandlers[placementId]?.onDestroy()
        }

        /***
         * 打印日志
         */
        fun log(str: String) {
            // Builds one log line from the tag, the ad name, the typeSeven network type, the
            // placement id and the message.
            logInfo(
                StringBuilder().append("[").append(tag)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(adName).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(NetworkType.typeSeven).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(placementId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(str).toString()
            )
        }

        /**
         * 返回显示状态
         */
        fun isShowing(): Boolean {
            return showing
        }

        /***
         * 设置显示状态
         */
        fun setShowing(showing: Boolean) {
            this.showing = showing
        }

        /**
         * 返回透传参数
         */
        fun getExtraInfo(): String {
            return extraInfo
        }

        /**
         * 设置透传参数
         */
        fun setExtraInfo(string: String) {
            this.extraInfo = string
        }

        /**
         * 返回广告参数
         */
        fun getExtras(): Bundle {
            return extras
        }

        /**
         * Reports success first, then hands showListener to the handler stored under placementId.
         * When no handler is stored there, display callbacks never reach this loader.
         */
        override fun onLoadSuccessed(p0: MBridgeIds?,p1: Int)
        {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onSuccess(extras)

            splashHandlers[placementId]?.apply {
                this.setSplashShowListener(showListener)
            }
        }

        override fun onLoadFailed(p0: MBridgeIds ?, p1: String, p2: Int)
        {
            // Load failures report code -1 with the SDK message through onFailure.
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + p1)
            val error = AdError2(maxCount, p1)
            listener.onFailure(extras,error)
        }

        /**
         * Display callbacks for the splash. It is attached only after a successful load and reuses
         * this loader's extras, price and extraInfo.
         */
        private val showListener =
            object : MBSplashShowListener {
                // Sets showing and the show time before notifying, then reports revenue with the
                // typeSeven value as currency and extraInfo as networkName.
                override fun onShowSuccessed(p0: MBridgeIds ?)
                {
                    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    setShowing(true)
                    markTimestamp(placementId)
                    listener.onShown(getExtras())
                    reportEvent(adName ?: "", price, NetworkType.typeSeven.value, getExtraInfo())
                }

                // Cleans up the container and handler before reporting the failure with code -1.
                override fun onShowFailed(p0: MBridgeIds ?, p1: String)
                {
                    setShowing(false)
                    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    destroyAd()
                    val error = AdError2(maxCount, p1)
                    listener.onShowFailed(getExtras(),error)
                }

                // Reports the dismissal first, then removes the container and destroys the
                // handler.
                override fun onDismiss(p0: MBridgeIds ?, p1: Int)
                {
                    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    listener.onDismissed(getExtras())
                    destroyAd()
                }

                // Clicks are forwarded with the shared extras.
                override fun onAdClicked(p0: MBridgeIds ?)
                {
                    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    listener.onClicked(getExtras())
                }

                // Zoom-out and tick events are only logged; zoom-out was turned off on the handler
                // when it was created.
                override fun onZoomOutPlayStart(p0: MBridgeIds ?)
                {
                    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }

                override fun onZoomOutPlayFinish(p0: MBridgeIds ?)
                {
                    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }

                override fun onAdTick(p0: MBridgeIds ?, p1: Long)
                {
                    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }
            }

        /**
         * Only logs the zoom-out flag the SDK passes in.
         */
        override fun isSupportZoomOut(p0: MBridgeIds?, p1: Boolean)
        {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + p1)
        }
    }
}
