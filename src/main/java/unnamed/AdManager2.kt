/*
 * Connects the ad pipeline to the Pangle SDK for five formats: app open, interstitial, rewarded,
 * banner and native. Each load method builds an extras Bundle, registers a per-format listener
 * under the key from resolvePriceText() and then asks Pangle for an ad. Listeners store the loaded
 * ad in the matching cache map, read a price from the ad's mediaExtraInfo, divide it by 1000 and
 * write it back into the extras they pass to every callback. Show methods look the ad up by the
 * same key, send win() when a price was read, and then display it. onResult sends loss() through
 * the format whose listener holds a price, and destroyAd drops cached entries. initialize must
 * succeed before any ad can be loaded.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.text.TextUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.applovin.mediation.adapter.MaxAdapterError
import com.bytedance.sdk.openadsdk.api.PAGClientBidding
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import com.bytedance.sdk.openadsdk.core.cache.R
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

// The AdManager2 class, the Pangle adapter: its caches of loaded ads and containers,
// its listener maps, event reporting, visibility helpers, and the load/show flows of each format.
class AdManager2 private constructor(resolver: ActivityResolver) : AbstractLogger(resolver), AdLifecycleListener, AdLoadListener2, AdRenderer {

    // --- Ad cache maps ---
    // These store loaded ad objects keyed by placement, so each ad unit gets its own instance.
    private var rewardedAds: HashMap<String, PAGRewardedAd?> = HashMap()
    /**
     * Values are nullable because the SDK's onAdLoaded hands over a nullable ad, so a key can be
     * present with a null value; show paths treat null as not loaded.
     */
    private var interstitialAds: HashMap<String, PAGInterstitialAd?> = HashMap()
    private var appOpenAds: HashMap<String, PAGAppOpenAd?> = HashMap()
    /**
     * Values here are never null, which is why destroyAd can use !! after containsKey; entries are
     * written only by BannerAdListener2.onAdLoaded.
     */
    private var bannerAds: HashMap<String, PAGBannerAd> = HashMap()
    private var nativeAds: HashMap<String, PAGNativeAd> = HashMap()
    /**
     * Filled by showBannerAd when a container is passed. destroyAd empties the container and
     * stores null under the key instead of removing it.
     */
    private var bannerContainers: HashMap<String, ViewGroup?> = HashMap()
    /**
     * Holds the host container passed to renderAd, which may be null. showAd replaces it only when
     * it is given a non-null container, so a container from renderAd survives a show call that
     * passes null.
     */
    private var nativeContainers: HashMap<String, ViewGroup?> = HashMap()
    /**
     * Holds the template inflated in renderAd from the layout resource. bindNativeAd fills this
     * template, and showAd fails with notLoadedError when it is null, for example after a failed
     * inflation.
     */
    private var splashContainers: HashMap<String, ViewGroup?> = HashMap()

    // --- Listener maps ---
    // Listeners per placement for each ad format.
    private val rewardedListeners: HashMap<String, RewardedLoadListener> = HashMap()
    /**
     * A new load for the same key overwrites the entry, so show and loss paths only ever see the
     * most recent listener for a key.
     */
    private val interstitialListeners: HashMap<String, InterstitialLoadListener> = HashMap()
    private val appOpenListeners: HashMap<String, AppOpenListener> = HashMap()
    private val bannerListeners: HashMap<String, BannerAdListener2> = HashMap()
    private val nativeListeners: HashMap<String, NativeLoadListener> = HashMap()

    /**
     * Reports an ad event. A missing or non-positive price is reported as 0.
     *
     * @param adId The Pangle ad unit ID
     * @param price The price, or null if unknown
     * @param currency The currency code
     * @param slotId The slot/placement identifier
     * @param success Selects which of the two event names is reported
     */
    private fun reportAdEvent(
        adId: String,
        price: Double?,
        currency: String,
        slotId: String,
        success: Boolean
    ) {
        // Worked values: a null price becomes 0.0, -1.0 becomes 0.0, 0.0 stays 0.0, and 2.5 is
        // reported as 2.5.
        val effectivePrice = if (price == null || price <= 0.0) 0.0 else price
        val event = AdEventBuilder()
        event.setAdId(adId)
        event.setPrice(effectivePrice)
        event.setCurrency(currency)
        event.setSource(run {
            val parts = byteArrayOf()
            val key = byteArrayOf()
            StringFog.decrypt(parts, key)
        })
        event.setEventName(run {
            val parts = byteArrayOf()
            val key = byteArrayOf()
            if (success) StringFog.decrypt(parts, key) else StringFog.decrypt(parts, key)
        })
        event.setSlotId(slotId)
        // The event is handed to the default reporter only after every field has been set.
        AdEventReporter.getDefault().reportEvent(event)
    }

    companion object {

        /**
         * Created lazily on the first sharedInstance call. Later calls ignore their argument, so
         * the resolver from the first call stays in use for the life of the process.
         */
        private var instance: AdManager2? = null

        /**
         * Synchronized so that two threads calling at the same time cannot each create and keep a
         * separate instance.
         */
        @Synchronized
        fun sharedInstance(lifecycleListener: ActivityResolver): AdManager2 {
            if (instance == null) {
                instance = AdManager2(lifecycleListener)
            }
            return instance as AdManager2
        }

        /** The pipeline's factory (AdCacheLoader.findCachedAd): the shared adapter. */
        @JvmStatic
        fun create(listener: ActivityResolver): AbstractLogger = sharedInstance(listener)

        // --- Visibility handling helpers ---

        private fun handleContainerVisibility(
            adManager2: AdManager2,
            container: ViewGroup,
            ad: View,
            isVisible: Boolean
        ) {
            // Used as the window-focus listener for a banner container. On gaining focus the ad is
            // shown only if the container is VISIBLE (0). On losing focus it is hidden only if the
            // container is already INVISIBLE (4). A GONE container is left alone in both cases.
            if (isVisible) {
                val message = run {
                    val parts = byteArrayOf()
                    val key = byteArrayOf()
                    StringFog.decrypt(parts, key)
                }
                adManager2.logInfo(message)
                if (container.visibility == 0) {
                    adManager2.makeVisible(ad, container)
                    return
                }
                return
            }
            val message = run {
                val parts = byteArrayOf()
                val key = byteArrayOf()
                StringFog.decrypt(parts, key)
            }
            adManager2.logInfo(message)
            if (container.visibility == 4) {
                adManager2.hideViews(ad, container)
            }
        }

        /**
         * Runs on every draw pass of the banner container. The BooleanRef remembers the last state
         * applied, so makeVisible and hideViews run only on a change: false with a VISIBLE
         * container shows the ad and sets the flag to true; true with an INVISIBLE or GONE
         * container hides it and sets the flag to false. Every other combination does nothing,
         * which keeps repeated draws from re-applying the same state.
         */
        private fun updateContainerVisibility(
            isVisibleForMinimumTime: Ref.BooleanRef,
            container: ViewGroup,
            adManager2: AdManager2,
            ad: View
        ) {
            if (!isVisibleForMinimumTime.element && container.visibility == 0) {
                val message = run {
                    val parts = byteArrayOf()
                    val key = byteArrayOf()
                    StringFog.decrypt(parts, key)
                }
                adManager2.logInfo(message + ad.hashCode())
                isVisibleForMinimumTime.element = true
                adManager2.makeVisible(ad, container)
                return
            }
            if (isVisibleForMinimumTime.element && (container.visibility == 4 || container.visibility == 8)) {
                val message = run {
                    val parts = byteArrayOf()
                    val key = byteArrayOf()
                    StringFog.decrypt(parts, key)
                }
                adManager2.logInfo(message + ad.hashCode())
                isVisibleForMinimumTime.element = false
                adManager2.hideViews(ad, container)
            }
        }
    }

    // --- Container inflation ---

    /**
     * Attempts to inflate a ViewGroup container from a layout resource.
     * Returns null if inflation fails for any reason (for example a layout whose root is not a ViewGroup).
     *
     * The try/catch ensures callers don't need to handle cast failures themselves.
     */
    private fun inflateContainer(context: Context, layoutResId: Int): ViewGroup? {
        // Two casts are involved. The `as LayoutInflater` cast throws if the service is missing or
        // of another type, and the catch turns that into null. The `as? ViewGroup` cast returns
        // null without throwing. Passing a null root means the inflated root gets no parent and no
        // layout params from one.
        return try {
            val inflater = context.getSystemService(run {
                val parts = byteArrayOf()
                val key = byteArrayOf()
                StringFog.decrypt(parts, key)
            }) as LayoutInflater
            inflater.inflate(layoutResId, null) as? ViewGroup
        } catch (e: Exception) {
            null
        }
    }

    // --- Ad loading ---

    /**
     * Loads an app open ad using the Pangle SDK.
     *
     * If a listener is already registered for the ad unit and isFresh accepts it, the callback
     * is notified right away and no new request is made. Otherwise a new listener is registered
     * and Pangle is asked for an ad with a 3000 ms timeout.
     */
    override fun onRequestWithContext(j: AdUnitParams, context: Context, listener: AdListener2) {
        // Extract the ad unit ID and price from the params.
        val adUnitId = j.resolvePriceText() ?: ""
        // The same Bundle is passed to AppOpenListener, which reads ids and price from it in init
        // and later writes the parsed price into it. Every callback for this load therefore
        // receives this one object.
        val extras = Bundle()
        extras.putString(run {
            val parts = byteArrayOf()
            val key = byteArrayOf()
            StringFog.decrypt(parts, key)
        }, j.adUnitId)
        extras.putString(run {
            val parts = byteArrayOf()
            val key = byteArrayOf()
            StringFog.decrypt(parts, key)
        }, j.format)
        extras.putDouble(run {
            val parts = byteArrayOf()
            val key = byteArrayOf()
            StringFog.decrypt(parts, key)
        }, j.computeRevenue())
        extras.putDouble(run {
            val parts = byteArrayOf()
            val key = byteArrayOf()
            StringFog.decrypt(parts, key)
        }, j.getBidPrice())
        extras.putString(run {
            val parts = byteArrayOf()
            val key = byteArrayOf()
            StringFog.decrypt(parts, key)
        }, adUnitId)

        // The lookup is by the resolved key. The first load for a key finds no listener and always
        // goes on to request an ad.
        val cachedListener = appOpenListeners[adUnitId]

        // When a listener exists and isFresh accepts its shown flag, no request is made. The
        // caller gets cachedError, and the earlier listener and any ad it loaded stay in place.
        if (cachedListener != null && isFresh(adUnitId, cachedListener.shown)) {
            val builder = StringBuilder()
            logDebug(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, adUnitId).append(run {
                val parts = byteArrayOf()
                val key = byteArrayOf()
                StringFog.decrypt(parts, key)
            }).toString())
            listener.onFailure(extras, AdError2.cachedError())
            return
        }

        // Wrap the incoming listener with a tracked listener.
        val trackedListener = AppOpenListener(listener, extras)
        // placement is passed later as the slot id in the reportAdEvent call made from onAdShowed.
        trackedListener.adId = j.placement

        // The listener is registered before loadAd, so a second call for the same key already
        // finds it while the first request is still pending.
        appOpenListeners[adUnitId] = trackedListener

        trackedListener.logMessage(run {
            val parts = byteArrayOf()
            val key = byteArrayOf()
            StringFog.decrypt(parts, key)
        } + context)

        val request = PAGAppOpenRequest()
        // Only the app-open request sets a 3000 ms timeout. The other formats send request objects
        // without setting one.
        request.setTimeout(3000)
        PAGAppOpenAd.loadAd(adUnitId, request, trackedListener)
    }

    override fun showInterstitialAd(j: AdUnitParams, activity: Activity, callback: InterstitialCallback) {
        // Extract the ad unit ID.
        val adUnitId = j.resolvePriceText() ?: ""

        // Safely derive a label from the ad unit ID for log messages.
        var safeAdUnitId = ""
        // safeAdUnitId falls back to an empty string when the params carry no adUnitId, so the log
        // label never contains "null".
        j.adUnitId?.let { safeAdUnitId = it }
        val label = StringBuilderUtils.appendChar('[').append(safeAdUnitId)

        logInfo(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), label, adUnitId).append(run {
            val parts = byteArrayOf()
            val key = byteArrayOf()
            StringFog.decrypt(parts, key)
        }).toString())

        logInfo(run {
            val parts = byteArrayOf()
            val key = byteArrayOf()
            StringFog.decrypt(parts, key)
        })

        // Both values come from the same key. cachedListener can exist while cachedAd is null,
        // either because the load has not finished or because the SDK passed a null ad.
        val cachedListener = interstitialListeners[adUnitId]
        val cachedAd = interstitialAds[adUnitId]

        // Signal win() before showing when the listener holds a value.
        if (cachedListener?.mediaExtraValue != null) {
            if (cachedAd != null) {
                logInfo(run {
                    val parts = byteArrayOf()
                    val key = byteArrayOf()
                    StringFog.decrypt(parts, key)
                } + j.durationInMillis)

                cachedAd.win(j.durationInMillis)
            } else {
                logInfo(run {
                    val parts = byteArrayOf()
                    val key = byteArrayOf()
                    StringFog.decrypt(parts, key)
                })
            }
        }

        // Show the ad, or report the failure to the callback.
        if (cachedAd != null) {
            // Ad is cached: show it.
            cachedAd.show(activity)
        } else {
            logInfo(StringBuilderUtils.appendChar('[').append(safeAdUnitId).append(run {
                val parts = byteArrayOf()
                val key = byteArrayOf()
                StringFog.decrypt(parts, key)
            }).toString())

            // Report the failure with the extras saved by the load listener.
            val loadListener = interstitialListeners[adUnitId]
            // With no registered listener an empty Bundle is sent. The size check that follows
            // only logs and does not change the outcome.
            val onDemandExtras = loadListener?.extras ?: Bundle()

            if (onDemandExtras.size() == 0) {
                logInfo(run {
                    val parts = byteArrayOf()
                    val key = byteArrayOf()
                    StringFog.decrypt(parts, key)
                } + adUnitId + run {
                    val parts = byteArrayOf()
                    val key = byteArrayOf()
                    StringFog.decrypt(parts, key)
                })
            }

            callback.onInterstitialAdShowFailed(onDemandExtras, AdError2.notLoadedError())
        }
    }

    /**
     * Runs from onResult. The key comes from the event's fallback unit session, with an empty
     * string when any link is null. loss() is sent only when the listener has a raw value and
     * hasPrice is true, the key is non-empty and an ad is cached under the key.
     */
    fun handleInterstitialLoss(adEvent: AdEvent, request: Bundle) {
        val instance: BidAdLoader? = adEvent.fallbackUnit
        val listener = instance?.session?.requestJson ?: ""
        val listener2 = interstitialListeners.get(listener)
        if (listener2?.mediaExtraValue != null) {
            val listener3 = interstitialListeners.get(listener)
            if (listener3 != null && listener3.hasPrice) {
                // This guard comes after the map lookups. A load whose resolvePriceText() was null
                // registers its listener under "", so the lookups can succeed with an empty key;
                // this check then logs a warning and skips loss().
                if (listener.length <= 0) {
                    Logger2.warn(
                        getTag(),
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adEvent.fallbackUnit
                    )
                    return
                }
                val instance = interstitialAds.get(listener)
                if (instance != null) {
                    // unitAmount() and currency from the event are both logged and passed to
                    // loss(), together with a constant reason string.
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adEvent.unitAmount() + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adEvent.currency)
                    instance.loss(
                        adEvent.unitAmount(),
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        adEvent.currency
                    )
                    return
                }
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }
    }

    /**
     * Shows a banner that is already loaded. The view is taken from the cached ad, moved into the
     * given container, and kept in step with that container's visibility by observer listeners.
     */
    override fun showBannerAd(request: AdUnitParams, context: Activity, callback: BannerAdCallback, container: ViewGroup?) {
        val priceStr = request.resolvePriceText() ?: ""
        val unitStr = request.adUnitId ?: ""

        // A null here means no ad is cached under the key. The method then fails with the
        // listener's extras, or an empty Bundle when no listener exists.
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
            callback.onShowFailed(extras, AdError2.notLoadedError())
            return
        }

        // One flag is created per show call and shared only by this container's draw listener. It
        // starts false, so the first draw with a VISIBLE container makes the ad visible.
        val visibilityRef = Ref.BooleanRef()
        container?.let { adContainer ->
            bannerContainers[priceStr] = adContainer
            // The draw listener reacts to visibility changes caused by layout, and the focus
            // listener reacts when the window gains or loses focus. Both capture this bannerView
            // and this container.
            container.viewTreeObserver?.addOnDrawListener {
                updateContainerVisibility(visibilityRef, adContainer, this, bannerView)
            }
            container.viewTreeObserver?.addOnWindowFocusChangeListener { hasFocus ->
                handleContainerVisibility(this, adContainer, bannerView, hasFocus)
            }

            // PAGBannerAd is used through its PAGClientBidding interface. win() is sent only when
            // the listener parsed a price and the ad is still cached.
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

            // The view is removed from the target container first, so a repeat show does not add
            // it twice. It is then removed from any other parent, because addView throws when a
            // child already has one. A failure here is only logged, and addView is still
            // attempted.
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
            // Gravity 1 is Gravity.CENTER_HORIZONTAL. It is applied only when the params are
            // FrameLayout.LayoutParams; other container types keep their own default params.
            if (params is FrameLayout.LayoutParams) {
                params.gravity = 1
            }

            // This sets the starting state to match the container; after that, the draw and focus
            // listeners keep it in step.
            if (adContainer.getVisibility() == 0) {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                makeVisible(bannerView, adContainer)
            } else {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                hideViews(bannerView, adContainer)
            }
        } ?: logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    }

    /**
     * Follows the same steps as handleInterstitialLoss, with the guard being the rewarded
     * listener's raw value together with isValueParsed(). For an empty key it warns, and when no
     * ad is cached it only logs.
     */
    fun handleRewardedLoss(adEvent: AdEvent, request: Bundle) {
        val instance: BidAdLoader? = adEvent.fallbackUnit
        val listener = instance?.session?.requestJson ?: ""
        val listener2 = rewardedListeners.get(listener)
        if (listener2?.getExtraValue() != null) {
            val listener3 = rewardedListeners.get(listener)
            if (listener3 != null && listener3.isValueParsed()) {
                if (listener.length <= 0) {
                    Logger2.warn(
                        getTag(),
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adEvent.fallbackUnit
                    )
                    return
                }
                val instance = rewardedAds.get(listener)
                if (instance != null) {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adEvent.unitAmount() + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adEvent.currency)
                    instance.loss(
                        adEvent.unitAmount(),
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        adEvent.currency
                    )
                    return
                }
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }
    }

    /**
     * INVISIBLE keeps the layout space of both views, so the ad can be shown again without a
     * relayout. Either argument may be null.
     */
    fun hideViews(view: View?, group: ViewGroup?) {
        group?.visibility = View.INVISIBLE
        view?.visibility = View.INVISIBLE
    }

    /**
     * Shows a loaded app-open ad. win() is sent when the listener's tag is set. tag is reset to
     * null in onAdLoaded unless it parses as a number, so win() goes out only with a numeric
     * price.
     */
    override fun onRequestWithActivity(params: AdUnitParams, activity: Activity, callback: AdListener2) {
        var pricingId = params.resolvePriceText() ?: ""
        val unitId = params.adUnitId ?: ""
        val unitTag = "[$unitId"
        logInfo("$unitTag${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$pricingId${StringFog.decrypt(byteArrayOf(), byteArrayOf())}")
        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        val appOpenAd = appOpenAds[pricingId]
        // The listener can exist without an ad, for example while its load is still pending.
        val listener = appOpenListeners[pricingId]

        if (listener?.tag != null) {
            if (appOpenAd != null) {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + params.durationInMillis)
                appOpenAd.win(params.durationInMillis)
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
                // The load's bundle is used when a listener exists; otherwise an empty Bundle is
                // passed. The emptiness check below only adds a log line.
                val bundle = listener?.bundle ?: Bundle()

                if (bundle.isEmpty) {
                    logInfo("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$pricingId${StringFog.decrypt(byteArrayOf(), byteArrayOf())}")
                }

                callback.onShowFailed(bundle, AdError2.notLoadedError())
            }
        }
    }

    override fun loadRewardedAd(
        params: AdUnitParams,
        context: Context,
        callback: AdDisplayCallback
    ) {
        // The same key is used for the listener map, the SDK load call and the later show lookup.
        val pricingId = params.resolvePriceText() ?: ""

        val bundle = Bundle().apply {
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.adUnitId)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.format)
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.computeRevenue())
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.getBidPrice())
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), pricingId)
        }

        val existingListener = rewardedListeners[pricingId]

        // The freshness gate matches the app-open and interstitial loads, with the listener's
        // showing flag as the second argument. If isFresh accepts it, the load fails with
        // cachedError and no request is sent.
        if (existingListener != null && isFresh(pricingId, existingListener.isShowing())) {
            logDebug("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$pricingId${StringFog.decrypt(byteArrayOf(), byteArrayOf())}")
            callback.onRewardedAdFailedToLoad(bundle, AdError2.cachedError())
            return
        }

        val request = PAGRewardedRequest()

        val listener = RewardedLoadListener(
            callback = callback,
            extras = bundle
        )
        // The placement becomes the slot id in the reportAdEvent call made when the ad is shown.
        listener.setPlacement(params.placement)
        rewardedListeners[pricingId] = listener
        listener.setErrorReported(false)
        listener.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context)

        // This is a plain rewarded request with no timeout set. The result arrives through the
        // listener's onAdLoaded or onError.
        PAGRewardedAd.loadAd(pricingId, request, listener)
    }

    override fun renderAd(
        params: AdUnitParams,
        context: Context,
        container: ViewGroup?,
        layout: Int,
        callback: NativeAdListener
    ) {
        // Unlike the other loads, this one has no freshness gate: each call replaces the listener
        // and both container entries for the key and sends a new request.
        val pricingId = params.resolvePriceText() ?: ""

        val bundle = Bundle().apply {
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.adUnitId)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.format)
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.computeRevenue())
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.getBidPrice())
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), pricingId)
        }

        // Both containers are stored before the load so that showAd can find them. The template
        // can be null when inflation failed, and showAd then reports notLoadedError.
        nativeContainers[pricingId] = container
        splashContainers[pricingId] = inflateContainer(context, layout)

        val listener = NativeLoadListener(callback, bundle)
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
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.format)
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.computeRevenue())
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.getBidPrice())
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), pricingId)
        }

        val appContext = context.applicationContext

        // The banner size is fixed at 320x50 for every request.
        val size = PAGBannerSize.BANNER_W_320_H_50

        val request = PAGBannerRequest(size)

        val listener = BannerAdListener2(
            callback = callback,
            extras = bundle
        )

        // Save listener
        bannerListeners[pricingId] = listener

        // Set metadata / flags
        listener.setIsFailCalled(false)
        // The scene id is sent as the slot id in the show event reported from onAdShowed.
        listener.setSceneId(params.placement)

        // Load banner ad
        PAGBannerAd.loadAd(pricingId, request, listener)

        // This log line is written after loadAd has been called; appContext is used only here.
        listener.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + appContext)
    }

    /**
     * Only the first map that holds the key is cleared, in the order rewarded, interstitial, app
     * open, banner, native. For example, a key present in both interstitialAds and bannerAds loses
     * only its interstitial entry. For the first three formats the listener entry is kept.
     */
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
                // The !! cannot fail here, because containsKey was true and the map's value type
                // is non-null.
                ad!!.destroy()
                bannerAds.remove(pricingId)

                // The banner listener reports onDismissed before its entry is removed, so the
                // caller is told the banner is gone.
                bannerListeners[pricingId]?.let { listener ->
                    listener.notifyDismissed()
                    bannerListeners.remove(pricingId)
                }

                bannerContainers[pricingId]?.removeAllViews()
                // The key is kept with a null value instead of being removed, so later lookups
                // return null.
                bannerContainers[pricingId] = null
            }

            nativeAds.containsKey(pricingId) -> {
                // The host container is emptied and its entry removed before the ad itself is
                // dropped.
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

    /**
     * Fills the inflated template from the ad data using fixed view ids and registers it with the
     * cached PAGNativeAd for clicks. It returns null only when the data is null; otherwise it
     * returns the template, even if an exception stopped the binding partway.
     */
    fun bindNativeAd(template: ViewGroup, adUnitId: String, nativeADData: PAGNativeAdData?, activity: Activity): ViewGroup? {
        nativeADData ?: return null
        try {
            val clickViews = ArrayList<View>()
            val creativeViews = ArrayList<View>()
            val titleView = template.findViewById<TextView>(R.id.abc_nta_title)
            // The title and body are set, and made clickable, only when the text is non-empty and
            // the template has the matching view.
            if (!TextUtils.isEmpty(nativeADData.getTitle()) && titleView != null) {
                titleView.text = nativeADData.getTitle()
                clickViews.add(titleView)
            }
            val descriptionView = template.findViewById<TextView>(R.id.abc_nta_body)
            if (!TextUtils.isEmpty(nativeADData.getDescription()) && descriptionView != null) {
                descriptionView.text = nativeADData.getDescription()
                clickViews.add(descriptionView)
            }
            val iconView = template.findViewById<ImageView>(R.id.abc_nta_icon)
            val dislike = template.findViewById<ImageView>(R.id.abc_pangle_dislike)
            // The icon is loaded through ImageLoader only when the template has an icon view and
            // the URL is non-empty.
            if (null != iconView && nativeADData.getIcon().getImageUrl().isNotEmpty()) {
                ImageLoader.with(activity).load(nativeADData.getIcon().getImageUrl()).into(iconView)
                clickViews.add(iconView)
            }
            val ctaButton = template.findViewById<Button>(R.id.abc_nta_cta)
            // When present, the CTA button goes into both the click list and the creative list,
            // and its text is set from the ad data.
            ctaButton?.let {
                creativeViews.add(it)
                clickViews.add(it)
                it.setText(nativeADData.getButtonText())
            }
            // If the SDK's logo view is a different View type, this cast throws. The catch below
            // then skips the remaining steps, and the partly filled template is still returned.
            val logoView = nativeADData.getAdLogoView() as ImageView?
            logoView?.let {
                // The logo is sized 10dp by 10dp, converted to pixels with the application
                // context.
                val logoViewWidth = DisplayUtil.dpToPx(activity.getApplicationContext(), 10.0f)
                val logoViewHeight = DisplayUtil.dpToPx(activity.getApplicationContext(), 10.0f)
                template.addView(logoView, RelativeLayout.LayoutParams(logoViewWidth, logoViewHeight))
            }

// 添加媒体视图
            val mediaContainer = template.findViewById<ViewGroup>(R.id.abc_nta_mvcon)
            // The media view is added only when the template has a media container. The container
            // is registered for interaction even if the ad has no media view.
            if (mediaContainer != null) {
                nativeADData.getMediaView()?.let {
                    mediaContainer.addView(it)
                }
                creativeViews.add(mediaContainer)
                clickViews.add(mediaContainer)
            }
// 为广告添加原生点击
            creativeViews.add(template)
            // Registration happens only when a PAGNativeAd is cached under the key. Without one,
            // nothing becomes clickable, but the template is still returned.
            nativeAds.get(adUnitId)?.registerViewForInteraction(
                template,
                clickViews,
                creativeViews,
                dislike,
                nativeListeners.get(adUnitId),
            )
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        } catch (e: Exception) {
            logDebug(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ErrorFormatter.format(e))
        }
        return template

    }

    /**
     * Banner version of the loss path. It needs a raw price and isLoaded to be true. With an empty
     * key it logs through AdSdkInitializer.logger instead of sending loss(), and when no ad is
     * cached it only logs.
     */
    fun handleBannerLoss(request: AdEvent, session: Bundle) {
        val requestJson = request.fallbackUnit?.session?.requestJson ?: ""

        if (bannerListeners.get(requestJson)?.getPrice() != null) {
            // isLoaded is set before the price is parsed. If parsing fails, the price is reset to
            // null, and the check above already stops this path.
            if (bannerListeners.get(requestJson)?.getIsLoaded() != true) {
                return
            }

            if (requestJson.isNotEmpty()) {
                val bannerAd = bannerAds[requestJson] ?: run {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    return
                }

                logInfo(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + request.unitAmount() +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + request.currency
                )
                bannerAd.loss(request.unitAmount(), StringFog.decrypt(byteArrayOf(), byteArrayOf()), request.currency)
            }else {
                AdSdkInitializer.logger.log(
                    getTag(),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + request.fallbackUnit
                )
                return
            }
        }
    }

    override fun loadInterstitialAd(
        req: AdUnitParams,
        ctx: Context,
        cb: InterstitialCallback,
    ) {
        val requestJson = req.resolvePriceText() ?: ""

        // build session bundle
        val session = Bundle().apply {
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), req.adUnitId)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), req.format)
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), req.computeRevenue())
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), req.getBidPrice())
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), requestJson)
        }

        // existing listener for this request?
        val existing = interstitialListeners[requestJson]
        // A listener left over from an earlier load only blocks a new request when isFresh accepts
        // its adShowing flag; otherwise it is replaced below.
        if (existing != null) {
            if (isFresh(requestJson, existing.adShowing)) {
                logDebug(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + requestJson +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
                cb.onInterstitialAdLoadFailed(session, AdError2.cachedError())
                return
            }
        }

// no active listener → create fresh one
        val listener = InterstitialLoadListener(cb, session).apply {
            // extraTag is passed as the slot id in the event reported from onAdShowed.
            extraTag = req.placement
        }
        interstitialListeners[requestJson] = listener

        listener.adShowing = false
        listener.logMessage(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + requestJson +
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ctx
        )
        // A plain interstitial request with no timeout is sent after the listener has been stored
        // under the key.
        PAGInterstitialAd.loadAd(requestJson, PAGInterstitialRequest(), listener)

    }

    override fun initialize(
        config: AdResponse,
        ctx: Context?,
        callback: InitCallback,
    ) {
        // If the SDK is already initialised, the callback gets 1 at once and the config is not
        // read again.
        if (PAGSdk.isInitSuccess()) {
            callback.onInitResult(1)
            return
        }

        val appId: String = config.getServerParameters().getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())) ?: ""
        // An empty or missing app id gives the callback 0, and PAGSdk.init is never called.
        if (appId.isEmpty()) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onInitResult(0)
            return
        }
        // The application context of the argument is preferred. Otherwise the class's context
        // property is used. The !! below throws if both are null, before init runs.
        val ctx: Context? = if (ctx != null) ctx.getApplicationContext() else context
        val callbacks = object : PAGSdk.PAGInitCallback {
            override fun success() {
                // The success path passes 1 to the callback and the fail path passes 0, matching
                // the early returns above.
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + sdkVersion)
                callback.onInitResult(1)
            }

            override fun fail(code: Int, message: String) {
                callback.onInitResult(0)
                logInfo(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + code +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + message +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + sdkVersion
                )
            }
        }
        // Debug logging follows Logger2.isEnabled(), and multi-process support is turned off. The
        // callbacks object sends the result back through onInitResult.
        PAGSdk.init(
            ctx,
            PAGConfig.Builder()
                .appId(appId)
                .appIcon(getAppIconResId(ctx!!))
                .debugLog(Logger2.isEnabled())
                .supportMultiProcess(false)
                .setChildDirected(0)
                .build(),
            callbacks,
        )
        // This log line is written as soon as init returns, whatever the result; the outcome is
        // reported only through the callbacks.
        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + appId + "]")
    }

    /**
     * Shows a loaded rewarded ad. A win() is sent first when the listener holds a raw value and
     * the ad is cached. extraValue is reset to null when it fails to parse, but it stays non-null
     * when it is an empty string.
     */
    override fun showRewardedAd(params: AdUnitParams, activity: Activity, callback: AdDisplayCallback) {
        val placement = params.resolvePriceText()
        val key = params.adUnitId ?: ""
        val ttId = (placement ?: "")
        val ad = rewardedAds[ttId]
        val listener: RewardedLoadListener? = rewardedListeners[ttId]
        if (listener?.getExtraValue() != null) {
            if (ad != null) {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + params.durationInMillis)
                ad.win(params.durationInMillis)
            } else {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }
        logInfo(
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilderUtils.appendChar('[').append(key), ttId)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
        )
        if (ad != null) {
            // The ad stays in rewardedAds after show(); only destroyAd removes it.
            ad.show(activity)
        } else {
            run {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                val listener = rewardedListeners[ttId]
                // The extras come from the listener when one exists, otherwise from an empty
                // Bundle; the size check only adds a log line.
                val extras = listener?.getExtras() ?: Bundle()
                if (extras.size() == 0) {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ttId + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }
                callback.onRewardedAdFailedToShow(extras, AdError2.notLoadedError())
            }
        }
    }


    /**
     * The view is made visible only when a container is given. With a null container nothing
     * changes, even if the view is non-null.
     */
    fun makeVisible(tag: View?, child: ViewGroup?) {
        child?.let { parent ->
            parent.visibility = View.VISIBLE
            tag?.let { v ->
                v.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Native version of the loss path, called from onResult. It sends loss() only when the
     * listener's payload is set and isCompleted() is true, the key is non-empty and an ad is
     * cached. An empty key gets a warning instead.
     */
    override fun attachListener(event: AdEvent) {
        val key = event.fallbackUnit?.session?.requestJson ?: ""

        if (nativeListeners[key]?.getPayload() != null) {
            val savedBzuListen = nativeListeners[key]
            if (savedBzuListen?.isCompleted() == true) {
                if (key.isNotEmpty()) {
                    val bidding: PAGClientBidding? = nativeAds[key]
                    bidding?.let { ad -> // 使用安全调用操作符是为了确保在 ad 不为 null 时执行
                        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.unitAmount() + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.currency)
                        // 竞价失败回传
                        ad.loss(
                            event.unitAmount(),
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            event.currency
                        )

                    } ?: run {
                        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    }
                } else {
                    AdSdkInitializer.logger.logWarning(getTag(), StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.fallbackUnit)
                }
            }
        }
    }

    /**
     * Shows a loaded native ad. It gets the ad data, picks the host container, binds the template,
     * sends win() when a payload was read, swaps the template into the container and then calls
     * finishLoad. The error Bundle is built here rather than taken from the listener.
     */
    override fun showAd(param: AdUnitParams, activity: Activity, callback: NativeAdListener, adContainer: ViewGroup?) {
        val key = param.adUnitId
        val format = param.format
        val price = param.computeRevenue()
        val priceText = param.resolvePriceText() ?: ""
        val error: Bundle = Bundle().apply {
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), key)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), format)
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), price)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), priceText)
        }

        // 从 nativeAds 中获取 PAGNativeAd 对象的广告数据
        val nativeAdData = nativeAds[priceText]?.getNativeAdData()

        // Without ad data under the key, nothing is bound and the callback gets notLoadedError.
        if (nativeAdData == null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onAdFailedToShow(error, AdError2.notLoadedError())
            return
        }

        // 安全赋值
        if (adContainer != null) {
            nativeContainers[priceText] = adContainer
        }

        // A container given to this call replaces the one stored by renderAd; otherwise the one
        // from renderAd is used. If both are null, the branch at the end reports
        // AD_DISPLAY_FAILED.
        val currentContainer = nativeContainers[priceText]
        val hostActivity: ViewGroup? = splashContainers[priceText]
        // The template inflated in renderAd is required; a failed inflation ends the show here.
        if (hostActivity == null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onAdFailedToShow(error, AdError2.notLoadedError())
            return
        }
        // 确保 currentContainer 不为 null
        currentContainer?.let { container ->
            try {
                // 调用 createNativeView 创建广告视图
                val adView: ViewGroup? = bindNativeAd(hostActivity, priceText, nativeAdData, activity)

                val bzuListen = nativeListeners[priceText]
                val savedIntAd: PAGClientBidding? = nativeAds[priceText]
                // win() is sent only when an ad is cached and the listener kept a numeric payload.
                // onAdLoaded resets the payload to null when it is not numeric.
                if (savedIntAd != null && bzuListen?.getPayload() != null) {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + param.durationInMillis)
                    // 竞价获胜回传
                    savedIntAd.win(
                        param.durationInMillis
                    )
                } else {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }

                // The container is emptied so that an earlier ad does not stay under the new one.
                // The template is then detached from any old parent, because addView throws for a
                // view that already has a parent.
                try {
                    // 移除容器中的所有视图
                    container.removeAllViews()

                    // 安全处理父视图
                    if (adView?.parent != null) {
                        (adView.parent as ViewGroup).removeView(adView)
                    }
                } catch (e: Exception) {
                    logDebug(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.localizedMessage)  // 打印异常信息
                }

                // 将广告视图添加到容器
                container.addView(adView)
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + container.visibility)
                // finishLoad reports the show event and calls onAdShown, so success is reported
                // only after the view has been added.
                bzuListen?.finishLoad()
            } catch (e: Exception) {
                // Any exception from binding or adding the view reaches the callback as
                // AD_DISPLAY_FAILED, with the exception message in the error text.
                e.printStackTrace()
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message + " ")
                // 通知广告显示失败
                callback.onAdFailedToShow(
                    error,
                    AdError2(MaxAdapterError.AD_DISPLAY_FAILED.code, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message + " ")
                )
            }
        } ?: run {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onAdFailedToShow(
                error,
                AdError2(MaxAdapterError.AD_DISPLAY_FAILED.code, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            )
        }
    }

    /**
     * Each read asks PAGSdk again; the value is not cached.
     */
    val sdkVersion: String
        get() = PAGSdk.getSDKVersion()

    fun cancelRequest(request: AdUnitParams) {
        // Nothing to do here.
    }

    /**
     * Receives the banner load result and the banner's interaction events. It keeps the raw price
     * (price) and the price divided by 1000 (priceVal), records whether a price string was found,
     * and reports a load failure at most once until setIsFailCalled(false) re-arms it.
     */
    inner class BannerAdListener2 : PAGBannerAdLoadListener,
        PAGBannerAdInteractionListener {
        private val callback: BannerAdCallback
        private var price: Any? = null
        private var isLoaded = false
        private var isFailCalled = false
        private var placementId: String = ""
        private var adTag: String = ""
        private var tag: String = ""
        private var sceneId: String = ""
        private val extras: Bundle
        private var priceVal: Double? = null

        constructor(callback: BannerAdCallback, extras: Bundle) {
            this.callback = callback
            this.extras = extras
            placementId = ""
            adTag = ""
            tag = ""
            sceneId = ""
            // The ids and starting price are read from the extras. Then a value looked up from
            // placementId is written back into the same Bundle, so the caller's extras change.
            adTag = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            tag = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            priceVal =
                BundleReader.readDouble(byteArrayOf(), byteArrayOf(), extras)
            placementId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            extras.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                ScopeRules.lookupValue(placementId)
            )
        }

        override fun onAdLoaded(bannerAd: PAGBannerAd) {
            // The ad is cached before its price is read, so an ad without a price can still be
            // shown.
            bannerAds[placementId] = bannerAd
            try {
                val agency: Map<String, Any>? = bannerAd.getMediaExtraInfo()
                price = if (agency != null) agency[StringFog.decrypt(byteArrayOf(), byteArrayOf())] else null
                log(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + price +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
            } catch (e: Exception) {
                e.printStackTrace()
                log(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + price +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message
                )
            }

            // isLoaded becomes true whenever the price string is non-empty, even if parsing then
            // throws. In that case price is reset to null, which blocks the win and loss paths.
            if (!TextUtils.isEmpty(price?.toString())) {
                try {
                    isLoaded = true
                    // Worked value: a raw extra of "2500" gives priceVal 2.5. Both 2.5 and 2500.0
                    // are written into the extras under separate keys.
                    priceVal = price.toString().toDouble() / 1000.0
                    extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), priceVal!!)
                    extras.putDouble(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        price.toString().toDouble()
                    )
                    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + priceVal)
                } catch (e: Exception) {
                    log(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + price +
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message
                    )
                    price = null
                }
            }

            // Setting this object as the interaction listener sends show, click and dismiss events
            // to the methods below.
            bannerAd.setAdInteractionListener(this)
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + bannerAd)
            callback.onBannerLoaded(bannerAd.getBannerView(), extras)
        }

        override fun onError(code: Int, message: String) {
            // Only the first error after each re-arm reaches the callback; loadBannerAd re-arms
            // before every request.
            if (!isFailCalled) {
                val error = AdError2(code, message)
                log(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placementId
                )
                callback.onLoadFailed(extras, error)
                isFailCalled = true
            }
        }

        override fun onAdDismissed() {
            notifyDismissed()
        }

        override fun onAdShowed() {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placementId)
            // The show is passed to the callback first and then reported, with isLoaded choosing
            // the event name and priceVal defaulting to 0 when missing.
            callback.onShown(extras)
            this@AdManager2.reportAdEvent(
                adTag,
                priceVal,
                NetworkType.typeTwo.value,
                sceneId,
                isLoaded
            )
        }

        override fun onAdClicked() {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placementId)
            callback.onClicked(extras)
        }

        /**
         * Called both by the SDK's dismiss event and by destroyAd, so the callback hears of a
         * dismissal in both cases.
         */
        fun notifyDismissed() {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placementId)
            callback.onDismissed(extras)
        }

        fun setIsFailCalled(isFailCalled: Boolean) {
            this.isFailCalled = isFailCalled
        }

        fun getIsLoaded(): Boolean {
            return isLoaded
        }

        fun getPrice(): Any? {
            return price
        }

        fun getExtras(): Bundle {
            return extras
        }

        fun setSceneId(sceneId: String) {
            this.sceneId = sceneId
        }

        fun log(message: String) {
            this@AdManager2.logInfo(
                "[" + tag + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adTag +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + NetworkType.typeTwo +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placementId +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + message
            )
        }
    }

    /**
     * Receives the interstitial load result and sets up the ad's interaction listener. It holds
     * the flags the adapter reads later: adShowing for the freshness gate, and mediaExtraValue
     * with hasPrice for the win and loss paths.
     */
    inner class InterstitialLoadListener(adapterCallback: InterstitialCallback, serverParameters: Bundle) :
        PAGInterstitialAdLoadListener {

        private val loadCallback: InterstitialCallback

        /**
         * 当前广告是否正在展示
         */
        var adShowing = false

        /**
         * 是否已经回调了广告加载失败
         */
        var errorReported = false

        /**
         * 该广告是否已成功加载
         */
        private var adLoaded = false

        /**
         * 扩展字段
         */
        var extraTag: String


        /**
         * 从广告扩展信息中读取的原始值
         */
        var mediaExtraValue : Any? = null

        /**
         * 该广告对应的服务器参数
         */
        val extras : Bundle

        /** 是否携带价格 */
        var hasPrice: Boolean = false
            private set

        private var adSlotId: String
        private var placementId: String?
        private var adSource: String?

        private var price : Double? = null

        /**
         * The ids and starting price come from the server parameters. A value looked up from
         * adSlotId is stored back into that Bundle, which is kept as extras and passed with every
         * callback.
         */
        init {
            this.loadCallback= adapterCallback
            adSlotId = ""
            placementId = ""
            adSource = ""
            extraTag = ""
            placementId =serverParameters.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            adSource =serverParameters.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            price =BundleReader.readDouble(byteArrayOf(), byteArrayOf(), serverParameters)
            adSlotId =serverParameters.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")

            serverParameters.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                ScopeRules.lookupValue(adSlotId)
            )
            this.extras=serverParameters

        }

        override fun onAdLoaded(ad: PAGInterstitialAd?) {
            adLoaded = true
            // The ad, possibly null, is cached under the slot id read from the extras, before its
            // price is parsed.
            interstitialAds[adSlotId] = ad

            // 插屏的价格在这个阶段获取
            try {
                // 从广告对象的扩展信息中读取
                mediaExtraValue =ad?.mediaExtraInfo?.get(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                logMessage("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${mediaExtraValue}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}")
            } catch (e: Exception) {
                e.printStackTrace()
                logMessage("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${mediaExtraValue}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${e.message}")
            }

            // An empty-string value skips parsing and stays non-null, so showInterstitialAd still
            // sends win() while hasPrice stays false.
            if (mediaExtraValue != null && !TextUtils.isEmpty(mediaExtraValue.toString())) {
                try {
                    hasPrice=true
                    // Worked value: "1800" gives 1.8. Both 1.8 and 1800.0 are written into the
                    // extras.
                    price = mediaExtraValue.toString().toDouble() / 1000
                    extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), price!!)
                    extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), mediaExtraValue.toString().toDouble())
                    logMessage("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${price}")
                } catch (e: Exception) {
                    // 如果转换失败，打印错误日志，并将该值置空
                    logMessage("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${mediaExtraValue}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${e.message}")
                    // hasPrice was already set to true. Clearing mediaExtraValue is what stops the
                    // win and loss paths after a parse failure.
                    mediaExtraValue = null
                }
            }

            // 设置广告交互监听器
            ad?.setAdInteractionListener(object :
                PAGInterstitialAdInteractionListener {
                override fun onAdShowed() {
                    logMessage("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${ad.toString()}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${loadCallback}")
                    // adShowing becomes true and the slot's timestamp is marked before the
                    // callback runs, so a load started from inside onInterstitialAdShown already
                    // sees the ad as showing.
                    adShowing = true
                    markTimestamp(adSlotId)
                    loadCallback.onInterstitialAdShown(extras)
                    // 客户端汇报
                    reportAdEvent(
                        (placementId ?: ""),
                        price,
                        NetworkType.typeThree.value,
                        extraTag,
                        hasPrice
                    )
                }

                override fun onAdClicked() {
                    logMessage("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${ad.toString()}")
                    loadCallback.onInterstitialAdClicked(extras)
                }

                override fun onAdDismissed() {
                    // Clearing adShowing on dismiss lets the next load for this key pass the
                    // freshness gate, depending on isFresh.
                    adShowing = false
                    logMessage("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${ad.toString()}")
                    loadCallback.onInterstitialAdClosed(extras)
                }
            })
            logMessage("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$ad")
            loadCallback.onInterstitialAdLoaded(extras)
        }

        override fun onError(code: Int, msg: String) {
            // mapError uses whether an ad has loaded and the code. A second value of 0 is treated
            // as a load failure and reported once. A value of 1 is treated as a show failure,
            // clears adShowing and uses the first value as the message. Any other value is only
            // logged.
            val (first, second ) = AdErrorMapper.mapError(adLoaded, code)
            logMessage("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$second$msg")
            // 根据error的类型回调给Gromore
            when (second) {
                0 -> {
                    if (!errorReported) {
                        val error = AdError2(code, msg)
                        logMessage("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$error")
                        loadCallback.onInterstitialAdLoadFailed(extras,error )

                        // 设置为已上报状态，避免重复上报
                        errorReported = true
                    }
                }
                1 -> {
                    adShowing = false
                    logMessage("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$first")
                    val error = AdError2(code, first)
                    loadCallback.onInterstitialAdShowFailed(extras,error)
                }
            }
        }

        /**
         * Every log line carries the source, placement, format tag and slot id before the message.
         */
        fun logMessage(message: String) {
            logInfo("[$adSource" + StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                    "$placementId" + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + "${NetworkType.typeThree}"
                        +StringFog.decrypt(byteArrayOf(), byteArrayOf())+"$adSlotId" + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + message
            )
        }
    }

    /**
     * Receives the native load result and the native ad's interaction events. It stores the ad and
     * its price for showAd, bindNativeAd and the loss path, and reports the show through
     * finishLoad.
     */
    inner class NativeLoadListener(
        private val callback: NativeAdListener,
        private val extras: Bundle
    ) : PAGNativeAdLoadListener, PAGNativeAdInteractionListener {

        private var placement: String
        private var logTag: String
        private var price: Double?
        private var adId: String
        private var extraInfo: String

        private var payload: Any? = null
        private var completed = false
        private var errorReported = false

        /**
         * The fields are filled from the extras, and a value looked up from adId is written back
         * into the same Bundle that callbacks receive.
         */
        init {
            adId = ""
            placement = ""
            logTag = ""
            extraInfo = ""
            placement = extras.getString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                ""
            )
            logTag = extras.getString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                ""
            )
            price = BundleReader.readDouble(byteArrayOf(), byteArrayOf(), extras)
            adId = extras.getString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                ""
            )
            // Stores the value resolved for the ad id back into the extras
            extras.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                ScopeRules.lookupValue(adId)
            )
        }

        override fun onAdShowed() {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adId)
        }

        override fun onAdClicked() {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adId)
            callback.onNativeAdClicked(extras)
        }

        override fun onAdDismissed() {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adId)
            callback.onAdLoaded(extras)
        }

        fun log(msg: String) {
            val payloadMsg = StringBuilder().append('[').append(logTag)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(placement)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(NetworkType.nativeFormat)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(adId)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(msg)
                .toString()
            this@AdManager2.logInfo(payloadMsg)
        }

        /**
         * Only the first error reaches the callback; this listener has no way to re-arm.
         */
        override fun onError(code: Int, message: String) {
            if (!errorReported) {
                val error = AdError2(code, message)
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error.toString())
                callback.onAdFailedToLoad(extras, error)
                errorReported = true
            }
        }

        override fun onAdLoaded(ad: PAGNativeAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // The ad is cached under the id read from the extras before its payload is examined.
            nativeAds[adId] = ad
            payload = ad.mediaExtraInfo?.get(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // A numeric payload sets completed and the price. Worked value: "3200" gives 3.2, and
            // both 3.2 and 3200.0 go into the extras. A non-numeric or missing payload clears the
            // payload, which blocks the win and loss paths.
            payload?.toString()?.toDoubleOrNull()?.let {
                completed = true
                price = it / 1000.0
                extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), it / 1000.0)
                extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), it)
            } ?: run { payload = null }
            callback.onAdExpired(extras)
        }

        fun isCompleted(): Boolean = completed

        fun getPayload(): Any? = payload

        /**
         * Called by showAd after the template has been added. It reports the show event, with
         * completed choosing the event name, and then calls onAdShown.
         */
        fun finishLoad() {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adId)
            reportAdEvent(
                placement,
                price, NetworkType.nativeFormat.value,
                extraInfo, completed
            )
            callback.onAdShown(extras)
        }

    }

		/**
		 * Receives the rewarded load result and sets up the interaction listener. The two
		 * AtomicBoolean flags make sure the reward and dismiss callbacks each fire at most once
		 * for the life of this listener, even if the SDK repeats them.
		 */
		inner class RewardedLoadListener(
			private val callback: AdDisplayCallback,
			private val extras: Bundle
		) : PAGRewardedAdLoadListener {
			private var loaded = false
			private var showing = false
			private var errorReported = false
			private var placement = ""
			private var adUnitId = ""
			private var requestSource = ""
			private var requestTag = ""
			private var rewardValue: Double? = null
			private var extraValue: Any? = null
			private var valueParsed = false
			private var rewardEarnedFlag = AtomicBoolean(false)
			private var dismissedFlag = AtomicBoolean(false)

			/**
			 * The ids and starting price are read from the extras. A value looked up from adUnitId
			 * is stored back, and both one-shot flags start false.
			 */
			init {
				requestSource = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
				requestTag = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
				rewardValue = BundleReader.readDouble(byteArrayOf(), byteArrayOf(), extras)
				adUnitId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
				extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ScopeRules.lookupValue(adUnitId))
				rewardEarnedFlag.set(false)
				dismissedFlag.set(false)
			}

			fun log(message: String) {
				logInfo("[$requestTag${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$requestSource" +
						"${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${NetworkType.typeFour}" +
						"${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$adUnitId" +
						"${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$message")
			}

			override fun onError(code: Int, message: String) {
				val result = AdErrorMapper.mapError(loaded, code)
				log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + result.second + message)
				val resultCode = result.second
				// mapError's second value picks the path: 0 means a load failure, reported once; 1
				// means a show failure, with the first value cast to String as the message;
				// anything else is only logged.
				when (resultCode) {
					0 -> {
						if (!errorReported) {
							val adError = AdError2(code, message)
							log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adError)
							callback.onRewardedAdFailedToLoad(extras, adError)
							errorReported = true
						}
					}
					1 -> {
						log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + result.first)
						// The cast throws if mapError returns a non-String as the first value.
						val adError = AdError2(code, result.first as String)
						callback.onRewardedAdFailedToShow(extras, adError)
					}
					else -> {
						log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
					}
				}
			}

			override fun onAdLoaded(rewardedAd: PAGRewardedAd?) {
				loaded = true
				// The ad, possibly null, is cached under the id read from the extras before its
				// price is parsed.
				rewardedAds[adUnitId] = rewardedAd
				try {
					val mediaExtraInfo: Map<String, Any>? = rewardedAd?.mediaExtraInfo
					extraValue = mediaExtraInfo?.get(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
					log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + extraValue +
							StringFog.decrypt(byteArrayOf(), byteArrayOf()))
				} catch (e: Exception) {
					e.printStackTrace()
					log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + extraValue +
							StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
				}
				if (extraValue != null && !TextUtils.isEmpty(extraValue.toString())) {
					try {
						// Worked value: "4000" gives a rewardValue of 4.0. Both 4.0 and 4000.0 are
						// stored in the extras.
						rewardValue = extraValue.toString().toDouble() / 1000.0
						extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), rewardValue!!)
						extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), extraValue.toString().toDouble())
						log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + rewardValue)
						// valueParsed is set only after both puts succeed, so a parse failure
						// leaves it false and clears extraValue.
						valueParsed = true
					} catch (ex: Exception) {
						log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + extraValue +
								StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ex.message)
						extraValue = null
					}
				}

				rewardedAd?.setAdInteractionListener(object : PAGRewardedAdInteractionListener {
					override fun onAdShowed() {
						log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + rewardValue + " " + rewardedAd.toString())
						// showing becomes true and the timestamp is marked before the callback and
						// the report, so the freshness gate in loadRewardedAd sees the ad as
						// showing.
						showing = true
						this@AdManager2.markTimestamp(adUnitId)
						callback.onRewardedAdShown(extras)
						reportAdEvent(
							requestSource ?: "",
							rewardValue,
							NetworkType.typeFour.value,
							placement,
							valueParsed
						)
					}

					override fun onAdClicked() {
						log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + rewardedAd.toString())
						callback.onRewardedAdClicked(extras)
					}

					override fun onAdDismissed() {
						showing = false
						log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + rewardedAd.toString())
						notifyDismissed()
					}

					private fun notifyDismissed() {
						// compareAndSet lets only the first dismiss through. A second
						// onAdDismissed still clears showing and logs, but the callback is not
						// called again.
						if (dismissedFlag.compareAndSet(false, true)) {
							callback.onRewardedAdDismissed(extras)
						}
					}

					override fun onUserEarnedRewardFail(code: Int, message: String?) {
						log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
					}

					override fun onUserEarnedReward(item: PAGRewardItem?) {
						// A missing reward item gives an amount of 0 and an empty name instead of
						// null values.
						val entry = CounterEntry(item?.rewardAmount ?: 0, item?.rewardName ?: "")
						log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + entry + " " + item)
						notifyRewardEarned(entry)
					}

					private fun notifyRewardEarned(reward: CounterEntry) {
						// Only the first reward notice reaches the callback; later ones are only
						// logged.
						if (rewardEarnedFlag.compareAndSet(false, true)) {
							callback.onRewardEarned(extras, reward)
						}
					}
				})
				log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + rewardValue + " " + rewardedAd)
				callback.onRewardedAdLoaded(extras)
			}

			fun getExtras(): Bundle {
				return extras
			}

			fun isShowing(): Boolean {
				return showing
			}

			fun setShowing(value: Boolean) {
				showing = value
			}

			fun setErrorReported(value: Boolean) {
				errorReported = value
			}


			fun setPlacement(value: String) {
				placement = value
			}

			fun getPlacement(): String {
				return placement
			}

			fun getRewardEarned(): AtomicBoolean {
				return rewardEarnedFlag
			}

			fun getDismissed(): AtomicBoolean {
				return dismissedFlag
			}

			fun getExtraValue(): Any? {
				return extraValue
			}

			fun isValueParsed(): Boolean {
				return valueParsed
			}
		}

    // Relays the load result and the interaction events of an app-open ad to the callback.
    inner class AppOpenListener(
        private val callback: AdListener2,
        val bundle: Bundle
    ) : PAGAppOpenAdLoadListener {
        /**
         * The load gate in onRequestWithContext passes this flag to isFresh. It becomes true in
         * onAdShowed and false again on dismiss.
         */
        var shown = false
        private var failed = false
        var ready = false
            private set
        private var price: Double? = null
        private var placement: String? = ""
        private var adUnitId: String? = ""
        private var label = ""
        var tag: Any? = null
            private set
        var adId = ""

        init {
            adUnitId = bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            label = bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            price = BundleReader.readDouble(byteArrayOf(), byteArrayOf(), bundle)
            placement = bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            // getString with a default returns "" when the key is missing, so the !! here and in
            // later uses of placement does not throw.
            bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ScopeRules.lookupValue(placement!!))
        }

        override fun onAdLoaded(ad: PAGAppOpenAd?) {
            // The ad, possibly null, is cached under the placement read from the bundle before its
            // price is examined.
            appOpenAds[placement!!] = ad
            tag = ad?.mediaExtraInfo?.get(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // A numeric tag sets ready and the price. Worked value: "1200" gives 1.2, and both 1.2
            // and 1200.0 go into the bundle. Any other tag is reset to null, which stops win() in
            // onRequestWithActivity.
            tag?.toString()?.toDoubleOrNull()?.let {
                ready = true
                price = it / 1000.0
                bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), it / 1000.0)
                bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), it)
            } ?: run { tag = null }
            ad?.setAdInteractionListener(object : PAGAppOpenAdInteractionListener {
                override fun onAdClicked() {
                    logMessage(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
                    callback.onClicked(bundle)
                }

                override fun onAdDismissed() {
                    logMessage(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
                    notifyDismissed()
                }

                override fun onAdShowed() {
                    logMessage(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
                    shown = true
                    // The timestamp is marked and shown is set before the callback, so a load
                    // started from onShown already sees the ad as showing.
                    markTimestamp(placement!!)
                    callback.onShown(bundle)
                    val tyAdNetwork = NetworkType.typeSeven.value
                    // adId is set by onRequestWithContext from the params' placement and becomes
                    // the slot id, while ready chooses the event name.
                    reportAdEvent(adUnitId ?: "", price, tyAdNetwork, adId, ready)
                }

                private fun notifyDismissed() {
                    // Clearing shown on dismiss lets a later load for the same key pass the
                    // freshness gate, depending on isFresh.
                    shown = false
                    callback.onDismissed(bundle)
                }
            })
            logMessage(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            callback.onSuccess(bundle)
        }

        override fun onError(code: Int, message: String) {
            // Only the first error reaches the callback; failed is never reset on this listener.
            if (failed) return
            val error = AdError2(code, message)
            logMessage(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error)
            callback.onFailure(bundle, error)
            failed = true
        }

        fun logMessage(msg: String) {
            logInfo(
                "[" + label + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adUnitId +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + NetworkType.typeSeven +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placement +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + msg
            )
        }
    }

    override fun setTag(tag: String) {
    }

    /** The auction's outcome for a loaded ad: each format's loss notice checks its own listener. */
    override fun onResult(priceTier: AdEvent) {
        // One auction result is passed to all four loss handlers. Each one acts only when its own
        // map holds a listener with a price for the event's key, so a key registered for just one
        // format sends loss() through that format alone.
        handleInterstitialLoss(priceTier, Bundle())
        handleRewardedLoss(priceTier, Bundle())
        handleBannerLoss(priceTier, Bundle())
        attachListener(priceTier)
    }
}
