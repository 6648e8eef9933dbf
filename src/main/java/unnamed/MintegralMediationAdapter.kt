/*
 * Bridges a mediation layer's load and show calls for rewarded, interstitial, splash, banner and
 * native ads onto the Mintegral (mbridge) SDK. Each load method builds an extras Bundle from the
 * request and wraps the caller's callback in a per-format inner listener. It then creates the SDK
 * handler or view and stores both in HashMaps keyed by the string from resolvePriceText. The
 * matching show method later finds them by that same key. The listeners turn SDK events into
 * callback calls, and on display they call markTimestamp and reportAdRevenue. destroyAd and
 * destroyNativeAd remove entries, and the companion object hands out one shared instance.
 */
package unnamed

import android.app.Activity
import android.content.Context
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
import com.mbridge.msdk.nativex.view.BaseMBMediaView
import com.mbridge.msdk.nativex.view.MBMediaView
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.Frame
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBNativeHandler
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBSplashShowListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.NativeListener
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener
import com.mbridge.msdk.widget.MBAdChoice

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Built only through getInstance, so every request goes through one object. All per-ad state lives
 * in the plain HashMaps below, which every format and every request share.
 */
class MintegralMediationAdapter private constructor(config: ActivityResolver) :
    AbstractLogger(config), AdRenderer, AdLoadListener2 {

    /**
     * Holds only the most recent full-window splash container made by onRequestWithActivity.
     * destroySplash removes whichever layout this field holds when it runs, so a second splash
     * shown before the first is dismissed replaces the reference.
     */
    private var splashLayout: ViewGroup? = null

    /**
     * SDK handlers keyed by the request key. destroyAd only removes rewarded and interstitial
     * entries; it calls no release method on them.
     */
    private var rewardVideoHandlers = HashMap<String, MBRewardVideoHandler?>()

    private var interstitialHandlers = HashMap<String, MBNewInterstitialHandler?>()

    private var splashHandlers = HashMap<String, MBSplashHandler?>()

    private var bannerViews = HashMap<String, MBBannerView?>()

    private var nativeHandlers = HashMap<String, MBNativeHandler?>()

    /**
     * Campaigns delivered by NativeListener2.onAdLoaded, keyed by that listener's requestId.
     * showAd looks them up by the resolvePriceText key, so the two must be equal for a native ad
     * to be shown. destroyAd treats a key's presence here as the sign that it belongs to a native
     * ad.
     */
    private var campaigns = HashMap<String, Campaign?>()

    /**
     * Where each native ad is placed. renderAd may store null here, and a non-null group passed to
     * showAd replaces the stored value.
     */
    private var nativeContainers = HashMap<String, ViewGroup?>()

    /**
     * The container each banner was last drawn in, written by the draw listener on every draw.
     * destroyAd empties that container and sets the entry to null rather than removing the key.
     */
    private var bannerContainers = HashMap<String, ViewGroup?>()

    /**
     * For each banner key, lambdas that unregister the draw and window-focus listeners added in
     * showBannerAd. Both the next showBannerAd and destroyAd run and drop the whole list, so an
     * earlier show's listeners are unregistered before new ones are added.
     */
    private var bannerObservers = HashMap<String, MutableList<() -> Unit>>()

    /**
     * Template views inflated by renderAd. A null entry, left by a failed inflation, makes showAd
     * fail with the not-loaded error.
     */
    private var nativeAdViews = HashMap<String, ViewGroup?>()

    /**
     * A fixed code placed on every AdError2 built from an SDK failure message. The SDK's own code,
     * such as the code argument of the splash onLoadFailed, is not passed on.
     */
    private val errorCode: Int = -1

    /**
     * Keys into the server-parameter Bundle. The first two feed MBridgeManager.init in initialize,
     * and the third is read by getPlacementId.
     */
    private val appIdKey: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    private val appKeyKey: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    private val placementIdKey: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * Reads the unit id that each SDK constructor receives as its first id argument. It is null
     * when the server parameters lack the key, and the callers pass it on unchecked.
     */
    private fun getPlacementId(request: AdUnitParams): String? {
        return request.getServerParameters().getString(placementIdKey)
    }

    /**
     * Builds one RevenueEvent per shown ad. Null, zero and negative revenue all become 0.0: null
     * gives 0.0, -0.2 gives 0.0, and 0.35 stays 0.35. Network and currency are fixed strings,
     * while format and adSource come from the calling listener.
     */
    private fun reportAdRevenue(adUnitId: String, revenue: Double?, format: String, adSource: String) {
        val revenue = if (revenue == null || revenue <= 0.0) 0.0 else revenue
        val event = RevenueEvent()
        event.setAdUnitId(adUnitId)
        event.setValue(revenue)
        event.setType(format)
        event.setNetwork(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        event.setCurrency(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        event.setSource(adSource)
        AdEventReporter.getDefault().reportEvent(event)
    }

    /**
     * Listener maps keyed like the handler maps. The load methods check the rewarded, interstitial
     * and splash entries to refuse a reload. Every show method falls back to a listener's extras
     * when reporting a failure. Rewarded, interstitial and splash listeners are never removed, so
     * an entry outlives its handler.
     */
    private val rewardedListeners = HashMap<String, RewardedAdListener>()

    private val interstitialListeners = HashMap<String, InterstitialAdListener>()

    private val splashListeners = HashMap<String, SplashListener>()

    private val bannerListeners = HashMap<String, BannerListener>()

    private val nativeListeners = HashMap<String, NativeListener2>()

    /**
     * The two bid-loss reports and the three callbacks that follow have empty bodies, so calling
     * them has no effect.
     */
    override fun reportInterstitialBidLoss(event: AdEvent, bundle: Bundle) {

    }

    override fun reportRewardedBidLoss(event: AdEvent, bundle: Bundle) {

    }

    fun onSaveState(event: AdEvent, bundle: Bundle) {

    }

    override fun attachListener(event: AdEvent) {

    }

    override fun onResult(event: AdEvent) {

    }

    /**
     * Shows a native ad loaded through renderAd. Under the request key it needs a campaign from
     * NativeListener2.onAdLoaded, an MBNativeHandler and an inflated template view; if any one is
     * missing, the call fails with the not-loaded error. The bound template is then moved into the
     * container, and notifyLoaded fires the shown callback and the revenue report.
     */
    override fun showAd(
        request: AdUnitParams,
        activity: Activity,
        listener: NativeAdListener,
        group: ViewGroup?
    ) {
        // Every map in the adapter is indexed by this key. A null result becomes the empty string,
        // so all requests without a key share the "" entries.
        var placementId = request.resolvePriceText()
        if (placementId == null) {
            placementId = ""
        }
        // Unlike the load methods, this Bundle carries no bid price. It is used only for the
        // failure calls below, because success is reported through the stored NativeListener2 and
        // its own extras.
        val extras = Bundle()
        extras.putString(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            request.adUnitId
        )
        extras.putString(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                request.format
        )
        extras.putDouble(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            request.computeRevenue()
        )
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), placementId)
        val frame = campaigns.get(placementId)
        if (frame == null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onAdFailedToShow(extras, AdError2.notLoadedError())
            return
        }

        // A group given here replaces the container stored by renderAd. When both are null, the
        // else branch at the end reports AD_DISPLAY_FAILED.
        if (group != null) {
            nativeContainers.put(placementId, group)
        }
        val container = nativeContainers.get(placementId)

        val nativeAdHandler = nativeHandlers.get(placementId)
        if (nativeAdHandler == null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onAdFailedToShow(extras, AdError2.notLoadedError())
            return
        }

        val nativeAdView = nativeAdViews.get(placementId)
        if (nativeAdView == null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onAdFailedToShow(extras, AdError2.notLoadedError())
            return
        }

        if (container != null) {
            val id = placementId
            // The close button is optional in the template. When it exists, a tap runs
            // destroyNativeAd for this key, which empties the template and container and releases
            // the handler.
            val close = nativeAdView.findViewById<Button>(R.id.abc_nta_close)
            if (close != null) {
                close.setOnClickListener { v ->
                    destroyNativeAd(id)
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }
            }

            // Exceptions from binding or adding the view are only logged here. The listener gets
            // no failure call, so the caller hears neither shown nor failed in that case.
            try {
                val view = bindNativeAdView(frame, nativeAdHandler, nativeAdView, activity)
                // The template may still sit in a container from an earlier show. It is detached
                // first because addView throws IllegalStateException for a view that already has a
                // parent.
                try {
                    container.removeAllViews()
                    if (view?.getParent() != null) {
                        (view?.getParent() as ViewGroup).removeView(view)
                    }
                } catch (e: Exception) {
                    logDebug(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.localizedMessage)
                }
                container.addView(view)
                // Reaching this line means the view was added. notifyLoaded records the time,
                // reports revenue and calls onAdShown on the listener made by renderAd, not on the
                // listener passed in here.
                nativeListeners.get(placementId)?.notifyLoaded()
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + container.getVisibility())
            } catch (e: Exception) {
                e.printStackTrace()
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message + " ")
            }
        } else {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onAdFailedToShow(
                extras,
                AdError2(
                    MaxAdapterError.AD_DISPLAY_FAILED.code,
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
            )
        }
    }

    /**
     * Starts a native load. It inflates the template and records the view, the container and a
     * NativeListener2 under the request key. It then builds an MBNativeHandler from the native
     * properties for the server unit id and the key. Results arrive later through the listener,
     * and display happens in showAd. A second call with the same key replaces every entry.
     */
    override fun renderAd(
        request: AdUnitParams,
        context: Context,
        container: ViewGroup?,
        template: Int,
        listener: NativeAdListener
    ) {
        var placementId = request.resolvePriceText()
        if (placementId == null) {
            placementId = ""
        }
        val nativeAdId = getPlacementId(request)
        val extras = Bundle()
        extras.putString(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            request.adUnitId
        )
        extras.putString(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                request.format
        )
        extras.putDouble(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            request.computeRevenue()
        )
        extras.putDouble(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            request.getBidPrice()
        )
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), placementId)
        // inflateView returns null on any inflation error, and that null is stored as it is. The
        // problem only shows up later, when showAd finds no view and fails with not loaded.
        nativeAdViews.put(placementId, inflateView(context, template))
        nativeContainers.put(placementId, container)
        val nativeAdListener = NativeListener2(listener, extras)
        nativeAdListener.setAdSource(request.networkName)
        nativeListeners.put(placementId, nativeAdListener)

        // The handler is stored before load, so showAd and destroyNativeAd can reach it while the
        // load is still running.
        val nativeProperties = MBNativeHandler.getNativeProperties(nativeAdId, placementId)
        val nativeAdHandler = MBNativeHandler(nativeProperties, context)
        nativeAdHandler.setAdListener(nativeAdListener)
        nativeHandlers.put(placementId, nativeAdHandler)
        nativeAdListener.logEvent(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placementId
                    + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context
                    + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + container
                    + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + template
        )
        nativeAdHandler.load()
    }

    /**
     * Skips SDK setup when MBridgeManager.initialized is already set and answers 1 at once.
     * Otherwise the outcome comes later through the listener: 1 on completion, 0 on error. A
     * missing app id or app key becomes the empty string before init.
     */
    override fun initialize(
        adInitConfig: AdResponse,
        context: Context?,
        initCallback: InitCallback
    ) {
        if (MBridgeManager.initialized) {
            initCallback.onInitResult(1)
            return
        }

        // Assigning this static listener replaces any listener set by an earlier initialize call.
        MBridgeManager.listener = object : ErrorCallback {
            override fun onError(msg: String) {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + msg)
                initCallback.onInitResult(0)
            }

            override fun onComplete() {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                initCallback.onInitResult(1)
            }
        }

        // A given context is reduced to its application context. With no argument, the base
        // class's context is used as it is, and if that is also null the !! below throws
        // NullPointerException.
        val applicationContext: Context? = if (context == null) {
            this.context
        } else {
            context.getApplicationContext()
        }

        val adConfig = adInitConfig.getServerParameters()
        var appId = adConfig.getString(appIdKey)
        if (appId == null) {
            appId = ""
        }
        var appKey = adConfig.getString(appKeyKey)
        if (appKey == null) {
            appKey = ""
        }

        MBridgeManager.init(applicationContext!!, getTag(), appId, appKey)
    }


    /**
     * Loads a banner into a new MBBannerView stored under the request key. The view joins no
     * container until showBannerAd. There is no freshness check here, so each call replaces the
     * stored view and listener for the key.
     */
    @RequiresApi(18)
    override fun loadBannerAd(request: AdUnitParams, context: Context, eventCallback: BannerAdCallback) {
        var placementId = request.resolvePriceText()
        if (placementId == null) {
            placementId = ""
        }
        val extras = Bundle()
        extras.putString(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            request.adUnitId
        )
        extras.putString(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                request.format
        )
        extras.putDouble(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            request.computeRevenue()
        )
        extras.putDouble(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            request.getBidPrice()
        )
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), placementId)
        val bannerListener = BannerListener(eventCallback, extras)
        bannerListener.setAdSource(request.networkName)
        bannerListeners.put(placementId, bannerListener)

        bannerListener.logEvent(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placementId
                    + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context
        )

        val unitId = getPlacementId(request)
        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + unitId + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placementId)
        // LayoutParams(-1, -1) means MATCH_PARENT in both directions, so the banner fills whatever
        // group showBannerAd adds it to.
        val view = MBBannerView(context)
        bannerViews.put(placementId, view)
        view.setLayoutParams(FrameLayout.LayoutParams(-1, -1))
        // The SDK close button and the refresh time are set before init. The listener is attached
        // before load, so load callbacks have a receiver.
        view.setAllowShowCloseBtn(false)
        view.setRefreshTime(30)
        view.init(BannerSize(4, 0, 0), unitId, placementId)
        // The view starts paused. onResume is called only from showBanner, so the banner stays
        // paused until its container is shown.
        view.onPause()
        view.setBannerAdListener(bannerListener)
        view.load()
    }


    /**
     * Loads a rewarded video. If a listener is already stored for the key and isFresh accepts it
     * together with its showing flag, the caller gets the cached error and the SDK is not called.
     * Otherwise a new listener replaces the old one, and a new MBRewardVideoHandler built on the
     * application context is stored and loaded.
     */
    override fun loadRewardedAd(request: AdUnitParams, context: Context, eventCallback: AdDisplayCallback) {
        var placementId = request.resolvePriceText()
        if (placementId == null) {
            placementId = ""
        }
        val extras = Bundle()
        extras.putString(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            request.adUnitId
        )
        extras.putString(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                request.format
        )
        extras.putDouble(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            request.computeRevenue()
        )
        extras.putDouble(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            request.getBidPrice()
        )
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), placementId)

        val listener = rewardedListeners.get(placementId)
        // The double negation means this branch runs only when listener != null and isFresh(...)
        // is true. Example: on the first load for a key, listener is null, so the code goes on to
        // a fresh load.
        if (!(listener == null || !isFresh(placementId, listener.isShowing()))) {
            logDebug(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placementId + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            eventCallback.onRewardedAdFailedToLoad(extras, AdError2.cachedError())
            return
        }

        // The new listener is stored before the handler is made, so the next load for this key
        // checks this listener's showing flag.
        val listener2 = RewardedAdListener(eventCallback, extras)
        listener2.setAdSource(request.networkName)
        rewardedListeners.put(placementId, listener2)

        listener2.logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context)

        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + getPlacementId(request) + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placementId)
        val handler = MBRewardVideoHandler(context.getApplicationContext(), getPlacementId(request), placementId)
        rewardVideoHandlers.put(placementId, handler)
        handler.setRewardVideoListener(listener2)
        handler.load()
    }

    /**
     * Follows the same flow as loadRewardedAd. Here MBNewInterstitialHandler receives the context
     * as passed, not its application context.
     */
    override fun loadInterstitialAd(request: AdUnitParams, context: Context, eventCallback: InterstitialCallback) {
        var placementId = request.resolvePriceText()
        if (placementId == null) {
            placementId = ""
        }
        val extras = Bundle()
        extras.putString(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            request.adUnitId
        )
        extras.putString(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                request.format
        )
        extras.putDouble(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            request.computeRevenue()
        )
        extras.putDouble(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            request.getBidPrice()
        )
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), placementId)
        val listener = interstitialListeners.get(placementId)
        // Same guard as the rewarded path: a reload is refused only when a listener exists and
        // isFresh returns true for it.
        if (!(listener == null || !isFresh(placementId, listener.isShowing()))) {
            logDebug(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placementId + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            eventCallback.onInterstitialAdLoadFailed(extras, AdError2.cachedError())
            return
        }

        val listener2 = InterstitialAdListener(eventCallback, extras)
        listener2.setAdSource(request.networkName)
        interstitialListeners.put(placementId, listener2)

        listener2.logEvent(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placementId
                    + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context
        )

        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + getPlacementId(request) + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placementId)
        val handler = MBNewInterstitialHandler(context, getPlacementId(request), placementId)
        interstitialHandlers.put(placementId, handler)
        handler.setInterstitialVideoListener(listener2)
        handler.load()
    }

    /**
     * Loads a splash ad. It uses the same freshness guard, with the listener's shown flag in place
     * of a showing flag. The handler is only preloaded here. SplashListener.onLoadSuccessed
     * attaches its show listener, and onRequestWithActivity displays the ad.
     */
    override fun onRequestWithContext(request: AdUnitParams, context: Context, eventCallback: AdListener2) {
        var placementId = request.resolvePriceText()
        if (placementId == null) {
            placementId = ""
        }
        val extras = Bundle()
        extras.putString(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            request.adUnitId
        )
        extras.putString(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                request.format
        )
        extras.putDouble(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            request.computeRevenue()
        )
        extras.putDouble(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            request.getBidPrice()
        )
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), placementId)
        val listener = splashListeners.get(placementId)
        if (!(listener == null || !isFresh(placementId, listener.isShown()))) {
            logDebug(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placementId + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            eventCallback.onFailure(extras, AdError2.cachedError())
            return
        }

        val listener2 = SplashListener(eventCallback, extras)
        listener2.setAdSource(request.networkName)
        splashListeners.put(placementId, listener2)

        val splashAdHandler = MBSplashHandler(getPlacementId(request), placementId, true, 5)
        // The handler is stored before preLoad because SplashListener.onLoadSuccessed fetches it
        // from splashHandlers by requestId to attach the show listener.
        splashHandlers.put(placementId, splashAdHandler)
        splashAdHandler.setSupportZoomOut(false)
        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + getPlacementId(request) + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placementId)
        listener2.logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context)
        splashAdHandler.setSplashLoadListener(listener2)
        splashAdHandler.preLoad()
    }

    /**
     * Tears down whatever ad is stored under requestId. The when stops at the first map that holds
     * the key, in the order rewarded, interstitial, splash, banner, native, so a key used for two
     * formats is cleaned for the first one only. Rewarded and interstitial handlers are simply
     * removed from their maps, while splash handlers get onDestroy first.
     */
    override fun destroyAd(requestId: String) {
        when {
            rewardVideoHandlers.containsKey(requestId) -> {
                rewardVideoHandlers.remove(requestId)
            }
            interstitialHandlers.containsKey(requestId) -> {
                interstitialHandlers.remove(requestId)
            }
            splashHandlers.containsKey(requestId) -> {
                splashHandlers.get(requestId)?.onDestroy()
                splashHandlers.remove(requestId)
            }
            // Banner teardown: release the view, tell the caller it was dismissed through
            // notifyClosed, unregister the view-tree listeners, then empty the container. The
            // container entry becomes null rather than being removed.
            bannerViews.containsKey(requestId) -> {
                bannerViews.get(requestId)?.let {
                    it.release()
                    bannerViews.remove(requestId)
                }

                bannerListeners.get(requestId)?.let {
                    it.notifyClosed()
                    bannerListeners.remove(requestId)
                }

                bannerObservers.remove(requestId)?.forEach { it() }
                bannerContainers.get(requestId)?.let { it.removeAllViews() }
                bannerContainers.put(requestId, null)
            }
            // Native ads are found through their campaign, so a native request whose load never
            // delivered a campaign is not torn down here.
            campaigns.containsKey(requestId) -> {
                destroyNativeAd(requestId)
            }
        }
    }

    /**
     * Clears a native ad, from destroyAd or the template's close button. It drops the campaign, so
     * a later showAd reports not loaded, empties template and container, and releases the handler.
     * The view, container and handler map entries stay. Before the listener is removed, its
     * notifyImpression forwards onAdLoaded with the listener's extras.
     */
    private fun destroyNativeAd(requestId: String) {
        campaigns.remove(requestId)

        nativeAdViews.get(requestId)?.let {
            it.removeAllViews()
        }

        nativeContainers.get(requestId)?.let {
            it.removeAllViews()
        }

        nativeHandlers.get(requestId)?.let {
            it.release()
        }

        if (nativeListeners.get(requestId)?.extras == null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + requestId + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            Bundle()
        }

        nativeListeners.get(requestId)?.let {
            it.notifyImpression()
        }

        nativeListeners.remove(requestId)
    }

    /**
     * Inflates through the LayoutInflater system service with no parent, so the XML root's layout_
     * attributes are dropped and the container's defaults apply. Any exception yields null,
     * including a ClassCastException when the root is not a ViewGroup.
     */
    private fun inflateView(context: Context, template: Int): ViewGroup? {
        try {
            val view = (context.getSystemService(StringFog.decrypt(byteArrayOf(), byteArrayOf())) as LayoutInflater)
                .inflate(template, null) as ViewGroup
            return view
        } catch (ignored: Exception) {
        }
        return null
    }

    /**
     * Shows a loaded rewarded ad. The handler is found by the resolvePriceText key, and the
     * adUnitId value only appears in log lines. If there is no handler or isReady is false, the
     * failure is sent with the stored listener's extras, or with an empty Bundle when no listener
     * exists for the key.
     */
    override fun showRewardedAd(request: AdUnitParams, activity: Activity, callback: AdDisplayCallback) {
        var id = request.resolvePriceText()
        if (id == null) {
            id = ""
        }
        var placementId = request.adUnitId
        if (placementId == null) {
            placementId = ""
        }
        logInfo("[" + placementId + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + id + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        val handler = rewardVideoHandlers.get(id)
        if (handler != null && handler.isReady()) {
            logInfo("[" + placementId + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            handler.show()
        } else {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val extras = rewardedListeners.get(id)?.extras ?: Bundle()
            // A listener's extras always hold the entries added in loadRewardedAd, so size 0 here
            // means no load ever ran for this key. The failure is still sent.
            if (extras.size() == 0) {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + id + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }

            callback.onRewardedAdFailedToShow(extras, AdError2.notLoadedError())
        }
    }

    /**
     * Same lookup and fallback as showRewardedAd, using the interstitial maps and the show-failed
     * callback.
     */
    override fun showInterstitialAd(request: AdUnitParams, activity: Activity, callback: InterstitialCallback) {
        var id = request.resolvePriceText()
        if (id == null) {
            id = ""
        }
        var placementId = request.adUnitId
        if (placementId == null) {
            placementId = ""
        }
        logInfo("[" + placementId + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + id + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        val handler = interstitialHandlers.get(id)
        if (handler != null && handler.isReady()) {
            handler.show()
        } else {
            logInfo("[" + placementId + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val extras = interstitialListeners.get(id)?.extras ?: Bundle()
            if (extras.size() == 0) {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + id + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }

            callback.onInterstitialAdShowFailed(extras, AdError2.notLoadedError())
        }
    }

    /**
     * Shows a preloaded splash. When the handler is ready, a new full-size FrameLayout is added
     * directly to the activity's decor view, so the splash covers the whole window. Any Throwable
     * here is only logged. The callback passed in is used only for the not-ready failure; later
     * show events go to the callback given at load time.
     */
    override fun onRequestWithActivity(request: AdUnitParams, activity: Activity, callback: AdListener2) {
        var placementId = request.resolvePriceText()
        if (placementId == null) {
            placementId = ""
        }
        var key = request.adUnitId
        if (key == null) {
            key = ""
        }

        logInfo("[" + key + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placementId + StringFog.decrypt(byteArrayOf(), byteArrayOf()))

        val handler = splashHandlers.get(placementId)
        if (handler != null && handler.isReady()) {
            try {
                splashLayout = FrameLayout(activity)
                splashLayout?.setLayoutParams(FrameLayout.LayoutParams(-1, -1))
                (activity.getWindow().getDecorView() as ViewGroup).addView(splashLayout)
                handler?.show(splashLayout!!)
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            } catch (th: Throwable) {
                logDebug(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + th.message)
            }
        } else {
            logInfo("[" + key + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val extras = splashListeners.get(placementId)?.extras ?: Bundle()
            if (extras.size() == 0) {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placementId + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }

            callback.onShowFailed(extras, AdError2.notLoadedError())
        }
    }

    /**
     * Places a loaded banner in group and keeps it in step with group's visibility. Earlier
     * view-tree listeners for the key are removed, and new draw and window-focus listeners are
     * added. The banner is moved out of any old parent into group, then shown or hidden by group's
     * current visibility. A null group only produces a log line; a missing banner reports not
     * loaded.
     */
    @RequiresApi(18)
    override fun showBannerAd(
        request: AdUnitParams,
        activity: Activity,
        callback: BannerAdCallback,
        group: ViewGroup?
    ) {
        var placementId = request.resolvePriceText()
        if (placementId == null) {
            placementId = ""
        }
        var key = request.adUnitId
        if (key == null) {
            key = ""
        }
        val bannerView = bannerViews.get(placementId)
        logInfo("[" + key + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placementId + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (if (group != null) group.hashCode() else 0) + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (if (group != null) group.getVisibility() else null) + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (if (bannerView != null) bannerView.hashCode() else null))

        if (bannerView != null) {
            if (group != null) {
                // first records whether this draw listener has shown the banner. Trace: a draw
                // with group VISIBLE and first false calls showBanner and sets first true. A later
                // draw with group INVISIBLE or GONE calls hideBanner and sets first false. Further
                // draws in the same state do nothing. first starts false even after the direct
                // showBanner below, so the first visible draw calls showBanner once more.
                var first = false
                bannerObservers.remove(placementId)?.forEach { it() }
                val viewTreeObserver = group.getViewTreeObserver()
                if (viewTreeObserver != null) {
                    val id = placementId
                    val drawListener = ViewTreeObserver.OnDrawListener {
                        // Every draw records group as this key's container, which is the container
                        // destroyAd later empties.
                        bannerContainers.put(id, group)
                        if (!first && group.getVisibility() == View.VISIBLE) {
                            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + bannerView.hashCode())
                            first = true
                            showBanner(bannerView, group)
                        } else if (first && (group.getVisibility() == View.INVISIBLE || group.getVisibility() == View.GONE)) {
                            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + bannerView.hashCode())
                            first = false
                            hideBanner(bannerView, group)
                        }
                    }
                    viewTreeObserver.addOnDrawListener(drawListener)
                    // The remover asks group for its observer again when it runs, instead of
                    // reusing viewTreeObserver. It runs on the next showBannerAd or destroyAd for
                    // this key.
                    bannerObservers.getOrPut(id) { ArrayList() }.add { group.getViewTreeObserver().removeOnDrawListener(drawListener) }
                }

                val viewTreeObserver2 = group.getViewTreeObserver()
                if (viewTreeObserver2 != null) {

                    // Regaining focus shows the banner only if group is VISIBLE. Losing focus
                    // hides it only if group is INVISIBLE, so a GONE group is left as it is when
                    // focus is lost.
                    val focusListener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
                        if (hasFocus) {
                            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                            if (group.getVisibility() == View.VISIBLE) {
                                showBanner(bannerView, group)
                            }
                        } else {
                            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                            if (group.getVisibility() == View.INVISIBLE) {
                                hideBanner(bannerView, group)
                            }
                        }
                    }
                    viewTreeObserver2.addOnWindowFocusChangeListener(focusListener)
                    bannerObservers.getOrPut(placementId) { ArrayList() }.add { group.getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener) }
                }

                // Removing the banner from group, then from any other parent, lets it be shown
                // again in a new group without addView throwing IllegalStateException.
                try {
                    group.removeView(bannerView)
                    if (bannerView.getParent() != null) {
                        (bannerView.getParent() as ViewGroup).removeView(bannerView)
                    }
                } catch (e: Exception) {
                    logInfo("[" + key + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
                }

                group.addView(bannerView)
                // Example: a GONE group goes to hideBanner, which sets the group to INVISIBLE, so
                // the group leaves this method either VISIBLE or INVISIBLE.
                if (group.getVisibility() == View.VISIBLE) {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    showBanner(bannerView, group)
                } else {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    hideBanner(bannerView, group)
                }
            } else {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        } else {
            logInfo("[" + key + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val extras = bannerListeners.get(placementId)?.extras ?: Bundle()
            if (extras.size() == 0) {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placementId + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }

            callback.onShowFailed(extras, AdError2.notLoadedError())
        }
    }

    /**
     * Does nothing for a null group. It forces the container itself to INVISIBLE and pauses the
     * banner before hiding it.
     */
    fun hideBanner(bannerView: MBBannerView, group: ViewGroup?) {
        if (group != null) {
            group.setVisibility(View.INVISIBLE)
            bannerView.onPause()
            bannerView.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * Does nothing for a null group. It forces the container to VISIBLE and makes the banner
     * visible before onResume, which is the only resume call in the adapter.
     */
    fun showBanner(bannerView: MBBannerView, group: ViewGroup?) {
        if (group != null) {
            group.setVisibility(View.VISIBLE)
            bannerView.setVisibility(View.VISIBLE)
            bannerView.onResume()
        }
    }

    /**
     * Fills the inflated template from the campaign and registers it with the handler for clicks.
     * Icon, media view, AdChoice view and title are required: a missing one throws
     * NullPointerException through !!, the catch logs it, and the partly bound template is still
     * returned. The call-to-action button is optional.
     */
    fun bindNativeAdView(
        nativeAd: Campaign,
        mNativeHandler: MBNativeHandler,
        view: ViewGroup,
        context: Context
    ): ViewGroup? {
        try {
            val icon = view.findViewById<ImageView>(R.id.abc_nta_icon)!!
            val media: BaseMBMediaView = view.findViewById<MBMediaView>(R.id.abc_nta_mbm)!!
            val adChoice = view.findViewById<MBAdChoice>(R.id.abc_nta_mbc)!!
            val callToAction = view.findViewById<Button>(R.id.abc_nta_cta)

            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + nativeAd.getAdchoiceSizeHeight() + "/" + nativeAd.getAdchoiceSizeWidth())

            adChoice.setCampaign(nativeAd)
            media.setNativeAd(nativeAd)
            if (callToAction != null) {
                callToAction.setText(nativeAd.getAdCall())
            }
            // 处理图片素材
            if (!TextUtils.isEmpty(nativeAd.getImageUrl())) {
                // The image URL is loaded into the icon view, and registerView(view, nativeAd)
                // runs only in this branch. A campaign with no image URL leaves the icon empty and
                // depends on the registration further down.
                ImageLoader.with(context).load(nativeAd.getImageUrl()).into(icon)
                mNativeHandler.registerView(view, nativeAd)
            }

            // 获取应用名称
            val title = view.findViewById<TextView>(R.id.abc_nta_title)!!
            title.setText(nativeAd.getAppName())

            // 可点击控件集合
            val clickViews: MutableList<View?> = ArrayList<View?>()
            // The click targets are the template root and the title; the call-to-action button is
            // not added to the list.
            clickViews.add(view)
            clickViews.add(title)
            mNativeHandler.registerView(view, clickViews, nativeAd)
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        } catch (e: Exception) {
            logDebug(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ErrorFormatter.format(e))
        }
        return view
    }


    /**
     * Receives load results from MBSplashHandler and, once a load succeeds, display events through
     * showListener. shown is the flag onRequestWithContext passes to isFresh. requestId must equal
     * the key the handler is stored under, because onLoadSuccessed and destroySplash look the
     * handler up by it.
     */
    inner class SplashListener(
        private val splashCallback: AdListener2,
        val extras: Bundle
    ) : MBSplashLoadListener {
        private var requestId = ""
        private var placementId = ""
        private var adUnitId = ""
        private var adSource = ""
        private var shown = false

        private var revenue: Double? = null
        /**
         * Attached only in onLoadSuccessed. onDismiss and onShowFailed both end in destroySplash,
         * which removes the full-window layout from the decor view.
         */
        private val showListener: MBSplashShowListener = object : MBSplashShowListener {
            override fun onAdClicked(ids: MBridgeIds?) {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                splashCallback.onClicked(extras)
            }

            override fun onDismiss(ids: MBridgeIds?, reason: Int) {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                splashCallback.onDismissed(extras)
                destroySplash()
            }

            // shown is reset and the layout removed before the callback runs, so the caller is
            // told about the failure after cleanup.
            override fun onShowFailed(ids: MBridgeIds?, msg: String) {
                setShown(false)
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                destroySplash()
                splashCallback.onShowFailed(extras, AdError2(errorCode, msg))
            }

            // Revenue is reported on successful display, using the placementId and revenue read at
            // construction and NetworkType.typeSeven.value as the format.
            override fun onShowSuccessed(ids: MBridgeIds?) {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                setShown(true)
                markTimestamp(requestId)
                splashCallback.onShown(extras)
                reportAdRevenue(placementId, revenue, NetworkType.typeSeven.value, getAdSource())
            }

            override fun onZoomOutPlayStart(ids: MBridgeIds?) {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }

            override fun onZoomOutPlayFinish(ids: MBridgeIds?) {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }

            override fun onAdTick(ids: MBridgeIds?, tick: Long) {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }

        /**
         * Reads the identifiers and the revenue from extras once, then writes
         * ScopeRules.lookupValue(id) back into the same Bundle. That Bundle is the one the load
         * method built, so the added entry reaches every callback that gets extras, including
         * later show failures that fall back to listener.extras.
         */
        init {
            placementId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            adUnitId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            revenue =
                BundleReader.readDouble(byteArrayOf(), byteArrayOf(), extras)
            val id = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            requestId = id
            extras.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                ScopeRules.lookupValue(id)
            )
        }

        /**
         * The SDK's code argument is dropped; the failure carries errorCode and msg.
         */
        override fun onLoadFailed(ids: MBridgeIds?, msg: String, code: Int) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + msg)
            splashCallback.onFailure(extras, AdError2(errorCode, msg))
        }

        /**
         * The show listener is attached only after a successful load. If requestId finds no stored
         * handler, it is never attached and no display events reach this listener.
         */
        override fun onLoadSuccessed(ids: MBridgeIds?, codd: Int) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            splashCallback.onSuccess(extras)
            splashHandlers.get(requestId)?.setSplashShowListener(showListener)
        }

        override fun isSupportZoomOut(ids: MBridgeIds?, isSupport: Boolean) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + isSupport)
        }

        fun isShown(): Boolean {
            return shown
        }

        fun setShown(shown: Boolean) {
            this.shown = shown
        }

        fun getAdSource(): String {
            return adSource
        }

        fun setAdSource(adSource: String) {
            this.adSource = adSource
        }

        /**
         * Every log line from this listener carries the unit id, placementId, format and requestId
         * before the message.
         */
        fun logEvent(msg: String) {
            logInfo(
                "[" + this.adUnitId + StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + this.placementId + StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + NetworkType.typeSeven + StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + this.requestId + StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + msg
            )
        }

        /**
         * Resets shown, detaches the shared splashLayout from its parent and calls onDestroy on
         * the handler found by requestId. The handler and listener stay in their maps.
         */
        private fun destroySplash() {
            shown = false
            if (splashLayout?.getParent() != null) {
                (splashLayout?.getParent() as ViewGroup).removeView(splashLayout)
            }
            val handler = splashHandlers.get(requestId)
            handler?.onDestroy()
        }
    }

    /**
     * Forwards SDK rewarded-video events to the AdDisplayCallback. isAdShowing is set on show and
     * cleared on close or show failure, and loadRewardedAd passes it to isFresh.
     */
    inner class RewardedAdListener(
        private val rewardCallback: AdDisplayCallback,
        val extras: Bundle
    ) :
        RewardVideoListener {
        private var requestId = ""
        private var placementId = ""
        private var adUnitId = ""
        private var adSource = ""
        private var isAdShowing = false
        private var revenue: Double? = null

        init {
            placementId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            adUnitId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            revenue =
                BundleReader.readDouble(byteArrayOf(), byteArrayOf(), extras)
            val id = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            requestId = id
            extras.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                ScopeRules.lookupValue(id)
            )
        }

        /**
         * Order of steps: record the time, tell the caller the ad is shown, then report revenue
         * with format typeFour.
         */
        override fun onAdShow(ids: MBridgeIds) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            isAdShowing = true
            markTimestamp(requestId)
            rewardCallback.onRewardedAdShown(extras)
            reportAdRevenue(placementId, revenue, NetworkType.typeFour.value, adSource)
        }

        /**
         * The reward goes out only when RewardInfo reports a complete view, and always before the
         * dismissed call. The CounterEntry is built with 0 and a fixed label.
         */
        override fun onAdClose(ids: MBridgeIds?, info: RewardInfo) {
            isAdShowing = false
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            if (info.isCompleteView()) {
                rewardCallback.onRewardEarned(extras, CounterEntry(0, StringFog.decrypt(byteArrayOf(), byteArrayOf())))
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
            rewardCallback.onRewardedAdDismissed(extras)
        }

        /**
         * Only onVideoLoadSuccess forwards the loaded event; onLoadSuccess below just logs.
         */
        override fun onVideoLoadSuccess(ids: MBridgeIds) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            rewardCallback.onRewardedAdLoaded(extras)
        }

        override fun onVideoLoadFail(ids: MBridgeIds, msg: String) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + msg)
            rewardCallback.onRewardedAdFailedToLoad(extras, AdError2(errorCode, msg))
        }

        override fun onVideoAdClicked(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            rewardCallback.onRewardedAdClicked(extras)
        }

        override fun onVideoComplete(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            rewardCallback.onVideoComplete()
        }

        override fun onEndcardShow(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onLoadSuccess(ids: MBridgeIds) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onShowFail(ids: MBridgeIds?, msg: String) {
            isAdShowing = false
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + msg)
            rewardCallback.onRewardedAdFailedToShow(extras, AdError2(errorCode, msg))
        }

        fun isShowing(): Boolean {
            return isAdShowing
        }

        fun setAdSource(adSource: String) {
            this.adSource = adSource
        }

        fun logEvent(msg: String) {
            logInfo(
                "[" + this.adUnitId + StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + this.placementId + StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + NetworkType.typeFour + StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + this.requestId + StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + msg
            )
        }
    }

    /**
     * Follows the same pattern as RewardedAdListener, for MBNewInterstitialHandler. Load success
     * and failure come from the resource callbacks, not from onLoadCampaignSuccess.
     */
    inner class InterstitialAdListener(
        private val interstitialCallback: InterstitialCallback,
        val extras: Bundle
    ) :
        NewInterstitialListener {
        private var requestId = ""
        private var placementId = ""
        private var adUnitId = ""
        private var adSource = ""
        private var isAdShowing = false
        private var revenue: Double? = null

        init {
            placementId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            adUnitId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            val id = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            requestId = id
            revenue =
                BundleReader.readDouble(byteArrayOf(), byteArrayOf(), extras)
            extras.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                ScopeRules.lookupValue(id)
            )
        }

        /**
         * Sets the showing flag checked by loadInterstitialAd's guard, then reports revenue with
         * format typeThree.
         */
        override fun onAdShow(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            isAdShowing = true
            markTimestamp(requestId)
            interstitialCallback.onInterstitialAdShown(extras)
            reportAdRevenue(placementId, revenue, NetworkType.typeThree.value, adSource)
        }

        override fun onShowFail(ids: MBridgeIds?, msg: String) {
            isAdShowing = false
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            interstitialCallback.onInterstitialAdShowFailed(extras, AdError2(errorCode, msg))
        }

        override fun onAdClicked(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            interstitialCallback.onInterstitialAdClicked(extras)
        }

        /**
         * Only this close path reaches the caller; onAdCloseWithNIReward below only logs.
         */
        override fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) {
            isAdShowing = false
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            interstitialCallback.onInterstitialAdClosed(extras)
        }

        override fun onAdCloseWithNIReward(ids: MBridgeIds?, info: RewardInfo?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onEndcardShow(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onLoadCampaignSuccess(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onResourceLoadFail(ids: MBridgeIds?, msg: String) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + msg)
            interstitialCallback.onInterstitialAdLoadFailed(extras, AdError2(errorCode, msg))
        }

        override fun onResourceLoadSuccess(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            interstitialCallback.onInterstitialAdLoaded(extras)
        }

        override fun onVideoComplete(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        fun isShowing(): Boolean {
            return isAdShowing
        }

        fun setAdSource(adSource: String) {
            this.adSource = adSource
        }

        fun logEvent(msg: String) {
            logInfo(
                "[" + this.adUnitId + StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + this.placementId + StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + NetworkType.typeThree + StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + this.requestId + StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + msg
            )
        }
    }

    /**
     * Created by renderAd. SDK load events arrive here, and the adapter also calls notifyLoaded
     * from showAd and notifyImpression from destroyNativeAd. The forwarding is: onAdLoaded goes to
     * onAdExpired, notifyImpression goes to onAdLoaded, notifyLoaded goes to onAdShown, and
     * onAdClick goes to onNativeAdClicked.
     */
    inner class NativeListener2(
        private val mAdListener: NativeAdListener,
        val extras: Bundle
    ) : NativeListener.NativeAdListener {
        private var requestId = ""
        private var placementId = ""
        private var adUnitId = ""
        private val loadFailed = AtomicBoolean(false)
        private var adSource = ""

        private var revenue: Double? = null
        /**
         * loadFailed is never reset, so each listener forwards at most one load failure and only
         * logs later ones. renderAd makes a new listener for every load, and each starts again at
         * false.
         */
        override fun onAdLoadError(message: String) {
            if (loadFailed.compareAndSet(false, true)) {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                mAdListener.onAdFailedToLoad(extras, AdError2(errorCode, message))
            } else {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }

        /**
         * Only the first campaign in the list is kept, under requestId. Example: a list of three
         * stores element 0 and drops the other two. A null or empty list is only logged, with no
         * call to the caller.
         */
        override fun onAdLoaded(ad: MutableList<Campaign?>?, template: Int) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad?.size + ',' + template)
            if (ad != null && ad.size > 0) {
                campaigns.put(requestId, ad.get(0))
                mAdListener.onAdExpired(extras)
            }
        }

        override fun onAdClick(campaign: Campaign?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            mAdListener.onNativeAdClicked(extras)
        }

        override fun onLoggingImpression(adType: Int) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onAdFramesLoaded(list: MutableList<Frame?>?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        fun notifyImpression() {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            mAdListener.onAdLoaded(extras)
        }

        init {
            this.placementId =
                extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            this.adUnitId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            this.revenue =
                BundleReader.readDouble(byteArrayOf(), byteArrayOf(), extras)
            val id = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            requestId = id
            extras.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                ScopeRules.lookupValue(id)
            )
        }

        /**
         * Called by showAd once the template is in its container. It records the time, reports
         * revenue with format typeFour2 and sends onAdShown.
         */
        fun notifyLoaded() {
            markTimestamp(requestId)
            reportAdRevenue(placementId, revenue, NetworkType.typeFour2.value, adSource)
            mAdListener.onAdShown(extras)
        }

        fun setAdSource(adSource: String) {
            this.adSource = adSource
        }

        fun logEvent(msg: String) {
            logInfo(
                "[" + this.adUnitId + StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + this.placementId + StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + NetworkType.typeFour2 + StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + this.requestId + StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + msg
            )
        }
    }

    /**
     * Forwards banner load, click and impression events. Two AtomicBooleans limit shown reports
     * and load failures to one each per listener, and a forwarded load failure re-arms the shown
     * report.
     */
    inner class BannerListener(
        private val bannerCallback: BannerAdCallback,
        val extras: Bundle
    ) :
        BannerAdListener {
        private var requestId = ""
        private var placementId = ""
        private var adUnitId = ""
        private var adSource = ""

        private val impressionSent = AtomicBoolean(false)
        private val loadFailed = AtomicBoolean(false)
        private var revenue: Double? = null

        init {
            placementId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            adUnitId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            revenue =
                BundleReader.readDouble(byteArrayOf(), byteArrayOf(), extras)
            val id = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            requestId = id
            extras.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                ScopeRules.lookupValue(id)
            )
        }

        /**
         * Only the first failure is forwarded, and it clears impressionSent so a later impression
         * can be reported again. loadFailed itself is never cleared, so a second failure on the
         * same listener is only logged.
         */
        override fun onLoadFailed(ids: MBridgeIds?, message: String) {
            if (loadFailed.compareAndSet(false, true)) {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                impressionSent.set(false)
                bannerCallback.onLoadFailed(extras, AdError2(errorCode, message))
            } else {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }

        /**
         * The loaded callback receives a new empty View built from the adapter's context, not the
         * MBBannerView. The banner itself is placed later by showBannerAd.
         */
        override fun onLoadSuccessed(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            bannerCallback.onBannerLoaded(View(context), extras)
        }

        /**
         * Both the SDK impression and showFullScreen go through reportImpression, so whichever
         * comes first makes the single shown report.
         */
        override fun onLogImpression(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            reportImpression()
        }

        override fun onClick(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            bannerCallback.onClicked(extras)
        }

        override fun showFullScreen(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            reportImpression()
        }

        override fun closeFullScreen(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onCloseBanner(ids: MBridgeIds?) {
        }

        override fun onLeaveApp(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        /**
         * Called only from destroyAd, which then removes this listener from bannerListeners.
         */
        fun notifyClosed() {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            bannerCallback.onDismissed(extras)
        }

        fun setAdSource(adSource: String) {
            this.adSource = adSource
        }

        // Reports the impression only the first time it is called.
        fun reportImpression() {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // Example: onLogImpression followed by showFullScreen. The first sends onShown and
            // revenue with format typeTwo, and the second only logs. After a forwarded
            // onLoadFailed, the next impression is sent again.
            if (impressionSent.compareAndSet(false, true)) {
                markTimestamp(this.requestId)
                bannerCallback.onShown(extras)
                reportAdRevenue(placementId, revenue, NetworkType.typeTwo.value, adSource)
            } else {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }

        fun logEvent(msg: String) {
            logInfo(
                "[" + this.adUnitId + StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + this.placementId + StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + NetworkType.typeTwo + StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + this.requestId + StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + msg
            )
        }
    }

    companion object {

        /**
         * Created lazily by the first getInstance call and kept for the life of the process.
         */
        private var instance: MintegralMediationAdapter? = null

        /**
         * Synchronized on the companion, so concurrent first calls build a single adapter. Once an
         * instance exists, the config passed to later calls is ignored.
         */
        @Synchronized
        fun getInstance(config: ActivityResolver): MintegralMediationAdapter {
            if(instance == null) {
                instance = MintegralMediationAdapter(config)
            }
            return instance!!
        }

        /** The name AdCacheLoader.findCachedAd asks for. */
        @JvmStatic
        fun create(listener: ActivityResolver): AbstractLogger = getInstance(listener)
    }
}
