/*
 * Adapts the AppLovin MAX SDK to the host ad pipeline. It starts one shared AppLovinSdk, loads and
 * shows rewarded, interstitial, banner, app-open and native ads, and forwards MAX callbacks to the
 * pipeline's own listener types. Every operation is keyed by the string from
 * AdUnitParams.resolvePriceText(), with null turned into the empty string, and that one key
 * indexes the ad-object maps, the listener maps and the last-MaxAd maps. A load call stores a new
 * ad object and listener under the key and a later show call looks both up, so show needs an
 * earlier load with the same key. Inner listener classes write revenue and network data into a
 * shared extras Bundle on each event, record the MaxAd for later placement strings and retry
 * failed loads with back-off.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.bytedance.sdk.openadsdk.core.cache.R
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlin.math.pow

/**
 * Singleton adapter, built only through the companion's getInstance. It implements the lifecycle,
 * load and render interfaces, so the pipeline drives every format through this one object. All of
 * its maps are plain HashMaps with no locking of their own, so every read and write from pipeline
 * calls, MAX callbacks and posted retries relies on the callers' threading.
 */
class MaxAdManager private constructor(resolver: ActivityResolver) :
    AbstractLogger(resolver), AdLifecycleListener, AdLoadListener2, AdRenderer {
    /**
     * Rewarded ad objects by key. loadRewardedAd fills this map; showRewardedAd, destroyAd and the
     * rewarded retry in RewardedAdListener read it.
     */
    private var rewardedAds = HashMap<String, MaxRewardedAd>()
    /**
     * Interstitial ad objects by key. loadInterstitialAd fills this map; showInterstitialAd,
     * destroyAd and InterstitialAdListener.retryLoad read it.
     */
    private var interstitialAds = HashMap<String, MaxInterstitialAd>()
    /**
     * Banner views by key, filled by loadBannerAd. AdViewListener.onAdLoaded reads the view back
     * from here to hand it to onBannerLoaded, and showBannerAd attaches it to a container.
     */
    private var bannerAds = HashMap<String, MaxAdView>()
    /**
     * App-open ad objects by key. onRequestWithContext fills this map and onRequestWithActivity
     * shows from it.
     */
    private var appOpenAds = HashMap<String, MaxAppOpenAd>()
    /**
     * Native views delivered by NativeAdCallback.onNativeAdLoaded. An entry here is what lets
     * showAd display a native ad; without one, showAd fails with AD_DISPLAY_FAILED.
     */
    private var nativeAdViews = HashMap<String, MaxNativeAdView>()
    /**
     * Last MaxAd seen by an InterstitialAdListener, per key. showInterstitialAd passes it to
     * buildInfoString when it builds a placement string.
     */
    private var loadedAds: HashMap<String, MaxAd> = HashMap<String, MaxAd>()
    /**
     * Last MaxAd seen by a RewardedAdListener through trackAd, per key. showRewardedAd uses it to
     * build the impression placement string.
     */
    private var loadedAds2: HashMap<String, MaxAd> = HashMap<String, MaxAd>()
    /**
     * Last MaxAd seen by AdViewListener.saveAdInfo, per key, on load, click, hide or display.
     * showBannerAd builds its placement string from it, and destroyAd passes it to onAdHidden.
     */
    private var failedAds: HashMap<String, MaxAd> = HashMap<String, MaxAd>()
    /**
     * Last native MaxAd from NativeAdCallback.saveAdInfo, on load or click. showAd uses it for the
     * placement string and impression tracking, and destroyNativeAd sets it to null.
     */
    private var nativeAds: HashMap<String, MaxAd?> = HashMap<String, MaxAd?>()
    /**
     * Last app-open MaxAd, written by AdEventForwarder.trackAdData on every event, not only
     * clicks. onRequestWithActivity builds its show placement from it.
     */
    private var clickedAds: HashMap<String, MaxAd> = HashMap<String, MaxAd>()
    /**
     * Native ads that finished loading. The entry is kept so that the previous ad can be destroyed
     * through its loader when a newer load replaces it or destroyNativeAd runs, and showAd reads
     * it for revenue tracking.
     */
    private var nativeAds2: HashMap<String, MaxAd?> = HashMap<String, MaxAd?>()
    /**
     * Pipeline native listener stored by showAd. destroyNativeAd calls onAdLoaded on this listener
     * after it tears down the views.
     */
    private var adListeners: HashMap<String, NativeAdListener> =
        HashMap<String, NativeAdListener>()
    /**
     * RewardedAdListener per key. Its isShowing flag feeds the freshness check of the next load,
     * and its Bundle becomes the extras of a show failure.
     */
    private val rewardedListeners: HashMap<String, RewardedAdListener> =
        HashMap<String, RewardedAdListener>()
    /**
     * InterstitialAdListener per key. Its shown flag gates reloads, and its extras are passed
     * along when a show fails.
     */
    private val interstitialListeners: HashMap<String, InterstitialAdListener> =
        HashMap<String, InterstitialAdListener>()
    /**
     * Banner listeners per key. Outside the MAX callbacks, only their extras are read, when
     * showBannerAd fails, and onAdHidden is called from destroyAd.
     */
    private val adCallbacks: HashMap<String, AdViewListener> =
        HashMap<String, AdViewListener>()
    /**
     * App-open forwarders per key. They are checked for freshness before a reload, and their
     * extras are used when a show fails.
     */
    private val appOpenListeners = HashMap<String, AdEventForwarder>()
    /**
     * Native callbacks per key. showAd and destroyNativeAd read their enriched extras.
     */
    private val nativeAdListeners: HashMap<String, NativeAdCallback> =
        HashMap<String, NativeAdCallback>()
    /**
     * Container per native key. It is set from renderAd's group, replaced by a non-null group in
     * showAd and set to null in destroyNativeAd. A null value still leaves the key present, so
     * containsKey in destroyAd keeps routing that key to the native branch.
     */
    private val adContainers: HashMap<String, ViewGroup?> =
        HashMap<String, ViewGroup?>()
    /**
     * Native loaders per key. They are kept so that loaded ads can be destroyed through the loader
     * that made them and so that showAd can set a placement on them.
     */
    private val nativeAdLoaders: HashMap<String, MaxNativeAdLoader?> =
        HashMap<String, MaxNativeAdLoader?>()
    /**
     * Native load outcome per key: true after a successful load, false after any failure, and
     * absent before any result. showAd refuses only an explicit false.
     */
    private val loadingFlags = HashMap<String, Boolean?>()

    /**
     * Makes the container and the banner invisible and stops auto-refresh. Each step skips a null,
     * so a null container still hides and pauses the view. It sets INVISIBLE, never GONE, so a
     * GONE container passed here ends up INVISIBLE.
     */
    private fun hideAdView(adView: MaxAdView?, container: ViewGroup?) {
        if (container != null) {
            container.visibility = View.INVISIBLE
        }
        if (adView != null) {
            adView.visibility = View.INVISIBLE
        }
        adView?.stopAutoRefresh()
    }

    /**
     * Sends one init report through the shared AdManager. The only callers are the init paths:
     * value is 1 from the completion callback and 0 when initialize catches a Throwable. The
     * parameters carry AdConfig2's expiry seconds and tag plus a capped value for the response's
     * ad unit.
     */
    private fun sendAdEvent(adResponse: AdResponse, value: Int) {
        val event = AdManager.getSharedInstance().requestBanner(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        // Logging stays off from here until enableLogging runs after send().
        event.disableLogging()
        val config = AdConfig2.instance
        event
            .addStringParam(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                config.expirySeconds.toString()
            )
            .addStringParam(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
            .addStringParam(StringFog.decrypt(byteArrayOf(), byteArrayOf()), config.tag)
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

    /**
     * Reports one revenue event through the default AdEventReporter. Placement, revenue and
     * network name come from the MaxAd. The adUnitId slot receives whatever the caller passes, and
     * every caller here passes a NetworkType value: typeTwo for banner, typeThree for
     * interstitial, typeFour for rewarded, typeSeven for app open and nativeFormat for native.
     */
    private fun trackRevenue(ad: MaxAd, adUnitId: String?) {
        val builder = AdEventBuilder()
        builder
            .setPlacement(ad.networkPlacement)
            .setRevenue(ad.revenue)
            .setAdUnitId(adUnitId)
            .setAdFormat(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .setAdSource(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .setNetworkName(ad.networkName)
        AdEventReporter.getDefault().reportEvent(builder)
    }

    /**
     * Counterpart of hideAdView, except that it does nothing at all when the container is null.
     * With a container it makes both views visible and restarts the auto-refresh that
     * AdViewListener.onAdLoaded stopped.
     */
    private fun showAdView(adView: MaxAdView?, container: ViewGroup?) {
        if (container != null) {
            container.visibility = View.VISIBLE
            if (adView != null) {
                adView.visibility = View.VISIBLE
            }
            adView?.startAutoRefresh()
        }
    }

    /**
     * Tears down the native ad for a key. It destroys the loaded MaxAd through its loader, empties
     * the container and the native view, clears the container and last-ad entries, and then calls
     * onAdLoaded on the listener that showAd stored, passing the callback's extras or an empty
     * Bundle. The nativeAdViews and nativeAds2 entries are not cleared.
     */
    private fun destroyNativeAd(adUnitId: String) {
        // The destroy runs only when a loaded ad exists. The loader lookup is null-safe, so a
        // missing loader skips the call quietly.
        if (nativeAds2[adUnitId] != null) nativeAdLoaders[adUnitId]?.destroy(
            nativeAds2[adUnitId]
        )
        // View cleanup sits in a try, so an exception from removeAllViews is printed and the
        // listener notification below still runs.
        try {
            if (adContainers[adUnitId] != null) {
                adContainers[adUnitId]!!.removeAllViews()
            }
            // The entry is set to null rather than removed, so the key stays in adContainers and
            // destroyAd keeps taking the native branch for it.
            adContainers[adUnitId] = null
            if (nativeAdViews[adUnitId] != null) {
                nativeAdViews[adUnitId]!!.removeAllViews()
            }
            nativeAds[adUnitId] = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // extras is null when no NativeAdCallback was registered for the key, meaning renderAd
        // never ran for it. A log line is written and an empty Bundle is used instead.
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

    /**
     * Turns a MaxError into the pipeline's AdError2. A known MaxAdapterError code picks the
     * matching SdkError, and any other code keeps the raw MAX code and message as the primary
     * pair. The result always carries the mapped code and message first and the raw MAX code and
     * message second. For example, a NO_FILL error gives SdkError.noFill()'s code and message plus
     * the NO_FILL code and MAX text. The MAX message passes through !!, so a null message throws
     * NullPointerException out of this method and out of the listener callback that called it.
     */
    private fun toAdError(maxError: MaxError): AdError2 {
        // map ads error code
        var adError: AdError3 = AdError2(maxError.code, maxError.message)

        // Codes are compared one by one in this order. The first match wins, and the AdError2
        // default set above stays when nothing matches.
        if (maxError.code == MaxAdapterError.NO_FILL.code) {
            adError = SdkError.noFill()
        } else if (maxError.code == MaxAdapterError.UNSPECIFIED.code) {
            adError = SdkError.unknownError()
        } else if (maxError.code == MaxAdapterError.INVALID_LOAD_STATE.code) {
            adError = SdkError.invalidLoadState()
        } else if (maxError.code == MaxAdapterError.INVALID_CONFIGURATION.code) {
            adError = SdkError.configError()
        } else if (maxError.code == MaxAdapterError.BAD_REQUEST.code) {
            adError = SdkError.invalidRequest()
        } else if (maxError.code == MaxAdapterError.NOT_INITIALIZED.code) {
            adError = SdkError.notInitialized()
        } else if (maxError.code == MaxAdapterError.AD_NOT_READY.code) {
            adError = SdkError.adNotReady()
        } else if (maxError.code == MaxAdapterError.TIMEOUT.code) {
            adError = SdkError.timeout()
        } else if (maxError.code == MaxAdapterError.NO_CONNECTION.code) {
            adError = SdkError.networkError()
        } else if (maxError.code == MaxAdapterError.SERVER_ERROR.code) {
            adError = SdkError.serverError()
        } else if (maxError.code == MaxAdapterError.INTERNAL_ERROR.code) {
            adError = SdkError.internalError()
        } else if (maxError.code == MaxAdapterError.AD_EXPIRED.code) {
            adError = SdkError.expired()
        } else if (maxError.code == MaxAdapterError.AD_DISPLAY_FAILED.code) {
            adError = SdkError.showFailed()
        }

        // map ads network error code
        return AdError2(
            adError.getErrorCode(),
            adError.getMessage(),
            maxError.code,
            maxError.message!!
        )
    }

    /**
     * Builds a MaxNativeAdView from a layout resource id; renderAd passes its index argument here.
     * The binder maps fixed child ids for title, body, advertiser, icon, media, options and
     * call-to-action. Any Throwable during building is logged and null is returned, and renderAd
     * turns that null into an immediate load failure.
     */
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

    /**
     * Loads an app-open ad for the key. If a forwarder already exists and isFresh(key, shown)
     * returns true, the callback gets cachedError and nothing new is loaded. Otherwise a new
     * AdEventForwarder replaces the old one, a MaxAppOpenAd is created on the shared SDK and
     * loadAd starts, with results arriving through the forwarder.
     */
    override fun onRequestWithContext(
        adUnitParams: AdUnitParams,
        context: Context,
        callback: AdListener2
    ) {
        // A null price text becomes the empty string, so all such requests share one key and
        // overwrite each other's entries in every map.
        val key: String = adUnitParams.resolvePriceText() ?: ""

        // The Bundle carries unit id, format and key. The forwarder reads them back under the same
        // keys in its init, then writes into this Bundle on every event, so it is also the payload
        // of every callback.
        val bundle = Bundle().apply {
            putString(StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ), adUnitParams.adUnitId)
            putString(StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ), adUnitParams.format)
            putString(StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ), key)
        }

        val existingForwarder = appOpenListeners.get(key)
        if (existingForwarder != null && isFresh(key, existingForwarder.isShown())) {
            logDebug(DecryptedAppender.appendDecrypted(
                byteArrayOf(),
                byteArrayOf(), StringBuilder(), key
            )
                .append(StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ))
                .toString())
            callback.onFailure(bundle, AdError2.cachedError())
            return
        }

        // The forwarder is registered before the load, so show and the next load's freshness check
        // can find it even if creating or loading the ad throws below.
        val wrapper = AdEventForwarder(callback, bundle)
        appOpenListeners.put(key, wrapper)
        // A new forwarder already has this flag false. Setting it here explicitly allows exactly
        // one failure report for this load.
        wrapper.setLoadFailureReported(false)
        wrapper.log(DecryptedAppender.appendDecrypted(
            byteArrayOf(),
            byteArrayOf(), StringBuilder(), key
        )
            .append(StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ))
            .append(context)
            .toString())

        // Reuses the shared SDK if it is set; otherwise it creates one and starts initializing it
        // with the key from the request's server parameters.
        val sdk = Companion.initialize(context, adUnitParams)
        // A Throwable from creating or loading the ad is only printed. The callback then receives
        // nothing, and the forwarder stays registered under the key.
        try {
            val adView = MaxAppOpenAd(key, sdk)
            appOpenAds.put(key, adView)
            adView.setListener(wrapper)
            adView.loadAd()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Shows the interstitial for the key if its MAX object reports ready; otherwise the callback
     * gets notLoadedError with the last listener's extras. When the server parameters serialize to
     * a non-empty string, AdController builds a placement string from the last interstitial MaxAd,
     * that JSON and the activity, and this string is passed to showAd.
     */
    override fun showInterstitialAd(
        adUnitParams: AdUnitParams,
        activity: Activity,
        callback: InterstitialCallback
    ) {
        val key: String = adUnitParams.resolvePriceText() ?: ""
        val unitId: String = adUnitParams.adUnitId ?: ""

        val builder = DecryptedAppender.appendDecrypted(
            byteArrayOf(),
            byteArrayOf(), StringBuilderUtils.appendChar('[').append(unitId), key
        )
            .append(StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ))
            .toString()
        logInfo(builder)

        val typed = interstitialAds.get(key)
        // A missing object and an object that is not ready both take the failure branch below.
        if (typed != null && typed.isReady()) {
            val json: String = BundleSerializer.serialize(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), adUnitParams.getServerParameters()
            ) ?: ""
            // An empty or null serialization means there is no placement string, and the plain
            // showAd(activity) overload is used.
            if (json.length > 0) {
                val placement = AdController.instance.buildInfoString(loadedAds.get(key), json, activity)
                logInfo(StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + placement + "," + activity + ")")
                typed.showAd(placement, activity)
            } else {
                logInfo(StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + activity + ")")
                typed.showAd(activity)
            }
        } else {
            logInfo(StringBuilderUtils.appendChar('[').append(unitId)
                .append(StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ))
                .toString())

            // Falls back to an empty Bundle when no listener exists for the key. The size check
            // below only adds a log line for that case.
            val extras = interstitialListeners.get(key)?.extras ?: Bundle()
            if (extras.size() == 0) {
                logInfo(DecryptedAppender.appendDecrypted(
                    byteArrayOf(),
                    byteArrayOf(), StringBuilder(), key
                )
                    .append(StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                    .toString())
            }
            callback.onInterstitialAdShowFailed(extras, AdError2.notLoadedError())
        }
    }

    /**
     * Attaches the banner stored for the key to the given container and ties its auto-refresh to
     * the container's visibility. A placement string from the last banner MaxAd is set when the
     * server parameters serialize to a non-empty string. Draw and window-focus listeners re-check
     * visibility later. With no stored view, the callback gets onShowFailed with notLoadedError.
     */
    override fun showBannerAd(
        adUnitParams: AdUnitParams,
        activity: Activity,
        adView: BannerAdCallback,
        container: ViewGroup?
    ) {
        val key: String = adUnitParams.resolvePriceText() ?: ""
        val unitId: String = adUnitParams.adUnitId ?: ""

        val adViewForKey = bannerAds.get(key)

        var builder = DecryptedAppender.appendDecrypted(
            byteArrayOf(),
            byteArrayOf(), StringBuilderUtils.appendChar('[').append(unitId), key
        )
            .append(StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ))
            .append(container?.hashCode() ?: 0)
            .append(StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ))
            .append(container?.visibility)
            .append(StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ))
            .append(adViewForKey?.hashCode())
            .toString()
        logInfo(builder)

        // Banners have no isReady check: any stored view is attached, whether or not its load has
        // finished.
        if (adViewForKey != null) {
            val nonNullAdView = adViewForKey
            val json: String = BundleSerializer.serialize(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), adUnitParams.getServerParameters()
            ) ?: ""
            if (json.length > 0) {
                val placement = AdController.instance.buildInfoString(failedAds.get(key), json, activity)
                nonNullAdView.setPlacement(placement)

                logInfo(StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + placement + ")")
            } else {
                logInfo(StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ))
            }

            // Without a container the view is left as it is and only a log line is written. No
            // callback fires in this case.
            if (container != null) {
                // Flag shared with this call's draw listener. It remembers whether that listener
                // last showed (true) or hid (false) the banner, so showAdView and hideAdView run
                // only on a change. It starts false, so the first draw with a VISIBLE container
                // shows the ad.
                val flag = Ref.BooleanRef()
                val viewTreeObserver = nonNullAdView.viewTreeObserver
                if (viewTreeObserver != null) {
                    // OnDrawListener fires for every draw pass of the view's tree, so a visibility
                    // change made to the container elsewhere is picked up on the next draw.
                    viewTreeObserver.addOnDrawListener(object : ViewTreeObserver.OnDrawListener {
                        override fun onDraw() {
                            onVisibilityChanged(flag, container, this@MaxAdManager, nonNullAdView)
                        }
                    })
                }

                // On window-focus changes, a gain shows the banner only when the container is
                // VISIBLE, and a loss hides it only when the container is INVISIBLE; see
                // onVisibilityUpdate.
                val focusObserver = nonNullAdView.viewTreeObserver
                if (focusObserver != null) {
                    val impl = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
                        onVisibilityUpdate(this@MaxAdManager, container, nonNullAdView, hasFocus)
                    }
                    focusObserver.addOnWindowFocusChangeListener(impl)
                }

                // Detach the banner from any previous parent before attaching it to the container
                try {
                    // Removing from the target container first covers a repeat show into the same
                    // container. The parent check then covers any other parent, because
                    // ViewGroup.addView throws IllegalStateException for a child that already has
                    // a parent.
                    container.removeView(nonNullAdView)
                    if (nonNullAdView.parent != null) {
                        val parent = nonNullAdView.parent as ViewGroup
                        parent.removeView(nonNullAdView)
                    }
                } catch (ex: Exception) {
                    logInfo(StringBuilderUtils.appendChar('[').append(unitId)
                        .append(StringFog.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ))
                        .append(ex.message)
                        .toString())
                }

                container.addView(nonNullAdView)

                // The initial state follows the container: VISIBLE starts auto-refresh, and
                // anything else hides both views and stops refresh, which turns a GONE container
                // into INVISIBLE.
                if (container.visibility == View.VISIBLE) {
                    logInfo(StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                    showAdView(nonNullAdView, container)
                } else {
                    logInfo(StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ))
                    hideAdView(nonNullAdView, container)
                }
            } else {
                logInfo(StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ))
            }
        } else {
            builder = StringBuilderUtils.appendChar('[')
                .append(unitId)
                .append(StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ))
                .toString()
            logInfo(builder)
            // Falls back to an empty Bundle when no banner listener exists. The size check only
            // adds a log line for that case.
            val extras = adCallbacks[key]?.extras ?: Bundle()
            if (extras.size() == 0) {
                builder = StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + key + StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
                logInfo(builder)
            }
            adView.onShowFailed(extras, AdError2.notLoadedError())
        }
    }

    /**
     * Shows the app-open ad for the key if it is ready. With a non-empty serialized
     * server-parameter string, it passes a placement string built from the last app-open MaxAd to
     * showAd(info); otherwise it calls showAd() with no argument. A missing or unready ad gives
     * onShowFailed with notLoadedError and the forwarder's extras.
     */
    override fun onRequestWithActivity(
        request: AdUnitParams,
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
                .serialize(StringFog.decrypt(byteArrayOf(), byteArrayOf()), request.getServerParameters())
            val adParam = serialized ?: ""
            // takeIf turns an empty string into null, so an empty serialization and a null one
            // both take the showAd() path with no argument.
            val jsonParam = adParam.takeIf { it.length > 0 }
            if (jsonParam != null) {
                val info = AdController.instance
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
            // An empty Bundle is used when no forwarder exists. The size check only adds a log
            // line.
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
            listener.onShowFailed(extras, AdError2.notLoadedError())
        }
    }

    /**
     * Loads a rewarded ad for the key. AdController.isReady(request) decides both the SDK settings
     * applied and the retry budget. A listener that isFresh still accepts, given its showing flag,
     * makes the request fail with cachedError. Otherwise a new RewardedAdListener and the MAX
     * rewarded object for the key are stored, and loadAd starts.
     */
    override fun loadRewardedAd(
        request: AdUnitParams,
        context: Context,
        callback: AdDisplayCallback
    ) {
        var code = request.resolvePriceText()
        if (code == null) code = ""
        val info = Bundle().apply {
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), request.adUnitId)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), request.format)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), code)
        }
        val adInfoJson = AdController.instance.isReady(request)
        // On the very first load the shared sdk may still be null here, so settings receive null.
        // The SDK is created a few lines below by initialize.
        AdController.instance.applySdkSettings(adInfoJson, code, sdk?.settings)
        val existing = rewardedListeners[code]
        if (existing != null && isFresh(code, existing.isShowing)) {
            logDebug(
                DecryptedAppender.appendDecrypted(
                    byteArrayOf(),
                    byteArrayOf(),
                    StringBuilder(),
                    code
                ).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .toString()
            )
            callback.onRewardedAdFailedToLoad(info, AdError2.cachedError())
            return
        }
        val listener = RewardedAdListener(callback, info)
        rewardedListeners[code] = listener
        listener.loadFailureReported = false
        // retryCount counts the retries already used. A value of 0 allows three retries in
        // onAdLoadFailed, after 2, 4 and 8 seconds. Int.MAX_VALUE is already past the limit of 3,
        // so no retry is ever scheduled.
        listener.retryCount = if (adInfoJson) Int.MAX_VALUE else 0
        // MaxRewardedAd.getInstance is MAX's per-ad-unit accessor, so repeated loads for one key
        // work on the same object, and setListener below replaces the previous listener.
        val ad = MaxRewardedAd.getInstance(code, initialize(context, request), context)
        rewardedAds[code] = ad
        ad?.setListener(listener)
        // The log line includes the context and this manager's hashCode, so separate manager
        // instances can be told apart in the output.
        listener.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context + " " + hashCode())
        ad?.loadAd()
    }

    /**
     * Starts a native load for the key into a MaxNativeAdView built from the layout id passed as
     * index. The group is stored as the container for a later showAd, and a new loader and
     * NativeAdCallback replace any earlier ones for the key. If the view cannot be built, the
     * listener gets loadFailed at once and no load starts.
     */
    override fun renderAd(
        request: AdUnitParams,
        context: Context,
        group: ViewGroup?,
        index: Int,
        listener: NativeAdListener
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
        // Stored even when null. A null group means showAd must supply a container, or the show
        // fails.
        adContainers[code] = group
        // Uses the shared sdk field directly instead of Companion.initialize, so an earlier
        // initialize or load call must already have set it.
        val loader = MaxNativeAdLoader(code, sdk, context).also {
            nativeAdLoaders[code] = it
        }
        val callback = NativeAdCallback(listener, info).also {
            nativeAdListeners[code] = it
        }
        // Both flags start false on construction. failureReported allows a single failure report
        // and loaded allows a single accepted load for this callback.
        callback.failureReported = false
        callback.loaded = false
        loader.setNativeAdListener(callback)
        // The loaded ad is rendered into this view, and onNativeAdLoaded later stores the view MAX
        // returns in nativeAdViews.
        val view = createNativeAdView(index, context)
        if (view != null) {
            loader.loadAd(view)
        } else {
            logDebug(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onAdFailedToLoad(info, SdkError.loadFailed())
        }
    }

    /**
     * Creates and loads a banner MaxAdView for the key. There is no freshness check, so every call
     * replaces the listener and the view. AdController's extra parameters are applied according to
     * isReady(request). The view is MATCH_PARENT wide and R.dimen.banner_height tall, or 0 tall
     * when resources are null. It is not attached here; showBannerAd does that.
     */
    override fun loadBannerAd(
        request: AdUnitParams,
        context: Context,
        callback: BannerAdCallback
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
        listener.loadFailed = false
        val sdkInstance = initialize(context, request)
        val ad = MaxAdView(code, sdkInstance, context)
        AdController.instance.applyMaxExtraParameter(
            AdController.instance.isReady(request),
            code,
            ad
        )
        // Stored before loadAd, so AdViewListener.onAdLoaded can fetch this view by key and pass
        // it to onBannerLoaded.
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

    /**
     * Destroys what is stored for the key. It checks the maps in a fixed order (rewarded,
     * interstitial, native container, banner) and acts only on the first one that contains the
     * key. No entry is removed, so a later destroyAd with the same key takes the same branch
     * again.
     */
    override fun destroyAd(placementId: String) {
        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placementId)
        when {
            rewardedAds.containsKey(placementId) -> rewardedAds[placementId]?.destroy()
            interstitialAds.containsKey(placementId) -> interstitialAds[placementId]?.destroy()
            adContainers.containsKey(placementId) -> destroyNativeAd(placementId)
            // A banner is destroyed only while it is attached to a parent, and a detached banner
            // is left as it is. After the view is removed, the banner listener's onAdHidden runs
            // with the last banner MaxAd, which reports onDismissed to the pipeline.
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

    /**
     * Loads an interstitial for the key. It has the same shape as loadRewardedAd: settings and the
     * retry budget come from isReady, a listener that isFresh still accepts makes the request fail
     * with cachedError, and otherwise a new listener and MaxInterstitialAd replace the old ones
     * before loadAd.
     */
    override fun loadInterstitialAd(j: AdUnitParams, context: Context, bu: InterstitialCallback) {
        val s = j.resolvePriceText() ?: ""
        val bundle = Bundle()
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), j.adUnitId)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), j.format)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), s)
        val tracker = AdController.instance
        val z = tracker.isReady(j)
        tracker.applySdkSettings(z, s, sdk?.settings)
        val ye = interstitialListeners[s]
        // The listener's shown flag is passed to isFresh, so its answer can depend on whether the
        // previous ad is currently on screen.
        if (ye != null && isFresh(s, ye.shown)) {
            val stringBuilder = StringBuilder()
            logDebug(
                DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), stringBuilder, s)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
            )
            bu.onInterstitialAdLoadFailed(bundle, AdError2.cachedError())
            return
        }
        val listener = InterstitialAdListener(bu, bundle)
        interstitialListeners[s] = listener
        listener.loadErrorReported = false
        // Unlimited retries when the tracker reports the unit as ready
        listener.retryCount = if (z) Int.MAX_VALUE else 0
        // This local sdk shadows the companion field for the rest of the method.
        val sdk = Companion.initialize(context, j)
        val ad = MaxInterstitialAd(s, sdk, context)
        interstitialAds[s] = ad
        ad.setListener(listener)
        val builder = StringBuilder()
        val builder2 = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, s)
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        listener.log(builder2.append(context).toString())
        ad.loadAd()
    }

    /**
     * Pipeline entry point for SDK start-up. It reports 1 at once if the shared SDK is already
     * initialized, and 0 when the response carries no SDK key. Otherwise it starts AppLovin
     * initialization and reports 1 from the completion callback. A Throwable during setup reports
     * 0 and sends the init event with value 0.
     */
    override fun initialize(q: AdResponse, context: Context?, yx: InitCallback) {
        if (sdk != null && sdk!!.isInitialized) {
            yx.onInitResult(1)
            return
        }
        // The SDK receives the application context of the given context. When the context is null,
        // it falls back to the context held by the logger base class.
        val applicationContext = if (context != null) context.applicationContext else this.context
        val sdkKey = q.getServerParameters().getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())) ?: ""
        // An empty key, whether missing from the server parameters or blank, stops here without
        // touching the shared SDK.
        if (sdkKey.isEmpty()) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            yx.onInitResult(0)
            return
        }
        try {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + sdkKey + "]")
            TimestampTracker.instance.markTime(q.adUnitId, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val configuration = AppLovinSdkInitializationConfiguration.builder(sdkKey, applicationContext)
                .setMediationProvider(StringFog.decrypt(byteArrayOf(), byteArrayOf())).build()
            // Replaces the shared sdk field. Companion.initialize returns this field once it is
            // set, so later loads reuse this instance.
            sdk = AppLovinSdk.getInstance(applicationContext)
            // The user identifier comes from DeviceIdProvider, which returns a stored id or
            // creates one.
            sdk?.settings?.userIdentifier = DeviceIdProvider.getOrCreateId(applicationContext)
            sdk?.settings?.setVerboseLogging(Logger2.isEnabled())
            // The completion lambda captures this manager, q and yx. Success is reported only when
            // AppLovin invokes it, and no check is made on the configuration it passes.
            sdk?.initialize(configuration) { initialize(this, q, yx, it) }
        } catch (e: Throwable) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
            sendAdEvent(q, 0)
            yx.onInitResult(0)
        }
    }

    /**
     * Shows the rewarded ad for the key if it is ready. A non-empty serialized server-parameter
     * string is turned into a placement string built from the last rewarded MaxAd and passed to
     * showAd. A missing or unready ad gives onRewardedAdFailedToShow with notLoadedError and the
     * listener's Bundle.
     */
    override fun showRewardedAd(j: AdUnitParams, activity: Activity, e: AdDisplayCallback) {
        val s = j.resolvePriceText() ?: ""
        val adUnitId = j.adUnitId ?: ""
        val builder = StringBuilderUtils.appendChar('[').append(adUnitId)
        logInfo(
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, s)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
        )
        val ad = rewardedAds[s]
        if (ad != null && ad.isReady) {
            var impressionData = BundleSerializer.serialize(StringFog.decrypt(byteArrayOf(), byteArrayOf()), j.getServerParameters()) ?: ""
            if (impressionData.isNotEmpty()) {
                impressionData = AdController.instance.buildInfoString(loadedAds2[s], impressionData, activity)
                logInfo(
                    StringBuilderUtils.appendChar('[').append(adUnitId)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(impressionData).append(',')
                        .append(activity).append(')').toString()
                )
                ad.showAd(impressionData, activity)
            } else {
                logInfo(
                    StringBuilderUtils.appendChar('[').append(adUnitId)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .append(activity).append(')').toString()
                )
                ad.showAd(activity)
            }
        } else {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val k = rewardedListeners[s]
            // stateManager is the listener's extras Bundle, the same object its events have been
            // writing revenue data into.
            val extras = k?.stateManager ?: Bundle()
            if (extras.size() == 0) {
                val builder1 = StringBuilder()
                logInfo(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder1, s)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
                )
            }
            e.onRewardedAdFailedToShow(extras, AdError2.notLoadedError())
        }
    }

    /**
     * Activity lifecycle hooks with empty bodies; no state is read or changed.
     */
    fun onActivityCreated(event: AdEvent, bundle: Bundle) {}
    fun onActivityStarted(event: AdEvent, bundle: Bundle) {}
    fun onActivityResumed(event: AdEvent, bundle: Bundle) {}
    /**
     * The SDK version constant, added to the init-complete log line.
     */
    fun getVersion(): String {
        return AppLovinSdk.VERSION
    }

    override fun attachListener(event: AdEvent) {

    }

    override fun onResult(event: AdEvent) {

    }

    /**
     * Shows the native ad loaded for the key. It refuses when the last load failed or no view
     * exists. Otherwise it puts the view in the container, wires the close button, fires
     * onAdShown, reports revenue and an impression, and sets a placement string on the loader. A
     * non-null group passed here replaces the container stored by renderAd.
     */
    override fun showAd(
        adRequest: AdUnitParams,
        activity: Activity,
        listener: NativeAdListener,
        group: ViewGroup?
    ) {
        val placementInfo = adRequest.resolvePriceText() ?: ""
        // Empty fallback for the placement JSON, used when the server parameters serialize to
        // null.
        val adData: String = ""
        var adInfo = Bundle().apply {
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adRequest.adUnitId)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adRequest.format)
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adRequest.computeRevenue())
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), placementInfo)
        }

        // Only an explicit false, meaning the last load failed, is rejected here. A key with no
        // recorded result goes on to the view check.
        if (loadingFlags[placementInfo] == false) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + SdkError.unknownError().getMessage())
            listener.onAdFailedToShow(adInfo, SdkError.unknownError())
            return
        }

        // The view comes from onNativeAdLoaded, so a render that has not finished yet fails here
        // with AD_DISPLAY_FAILED.
        val ad: MaxNativeAdView? = nativeAdViews[placementInfo]
        if (ad == null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onAdFailedToShow(adInfo, AdError2(MaxAdapterError.AD_DISPLAY_FAILED.code, StringFog.decrypt(byteArrayOf(), byteArrayOf())))
            return
        }


        if (group != null) {
            adContainers.put(placementInfo, group)
        }
        var adContainer: ViewGroup? = adContainers.get(placementInfo)
        if (adContainer != null) {
            adListeners.put(placementInfo, listener)
            // The close button is optional in the layout. When present, a click runs
            // onAdDismissed, which destroys the ad through destroyNativeAd.
            var btn: Button? = ad.findViewById(R.id.abc_nta_close)
            if (btn != null) {
                btn.setOnClickListener { view: View ->
                    MaxAdManager.onAdDismissed(
                        this@MaxAdManager,
                        placementInfo,
                        view
                    )
                }
            }
            try {
                // Clearing the container removes any earlier ad. The parent check covers a view
                // still inside another container, since addView needs a child with no parent.
                adContainer.removeAllViews()
                if (ad.parent != null) {
                    (ad.parent as ViewGroup).removeView(ad)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            adContainer.addView(ad)
            // The callback's enriched extras replace the local Bundle when available, so onAdShown
            // carries the revenue and network fields recorded at load.
            val adCallback = nativeAdListeners.get(placementInfo)
            if (adCallback != null) {
                val adExtras = adCallback.extras
                if (adExtras != null) {
                    adInfo = adExtras
                }
            }
            listener.onAdShown(adInfo)
            // Revenue is reported from the loaded ad in nativeAds2, tagged with the native format
            // value.
            val displayedAd = nativeAds2[placementInfo]
            if (displayedAd != null) {
                val adTypeFormat = NetworkType.nativeFormat.value
                trackRevenue(displayedAd, adTypeFormat)
            }
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adContainer.visibility)

            // nativeAds holds the last ad passed to saveAdInfo. Without it, no placement or
            // impression is recorded and only a debug line is written.
            val nativeAdValue = nativeAds.get(placementInfo)
            if (nativeAdValue != null) {
                val adNumeric = BundleSerializer.serialize(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    adRequest.getServerParameters()
                )

                val buildInfo = adNumeric ?: adData
                val adInfoString =
                    AdController.instance.buildInfoString(
                        nativeAdValue,
                        buildInfo,
                        activity
                    )
                val adNativeLoader = nativeAdLoaders.get(placementInfo)
                // The placement string is set on the loader after onAdShown has already been sent
                // to the listener.
                adNativeLoader?.setPlacement(adInfoString)

                val adAnalytics = AdController.instance
                adAnalytics.trackImpression(nativeAdValue, adRequest.adUnitId)



                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adInfoString)
            } else {
                logDebug(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }


        } else {
            // Reached when neither this call nor renderAd supplied a container for the key.
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onAdFailedToShow(adInfo, AdError2(MaxAdapterError.AD_DISPLAY_FAILED.code, StringFog.decrypt(byteArrayOf(), byteArrayOf())))
        }
    }

    /**
     * Forwards MAX banner events to a BannerAdCallback and writes revenue and network data into
     * the shared extras Bundle. firstLoad separates the period before the first display, when
     * loads hand the view to the pipeline, from the period after it, when each load counts as a
     * new impression.
     */
    inner class AdViewListener(
        private val adCallback: BannerAdCallback,
        val extras: Bundle
    ) : MaxAdViewAdListener {

        /**
         * Gates the failure report: only the first onAdLoadFailed on this listener reaches the
         * callback, and banners have no retry.
         */
        var loadFailed = false
        private var adUnitId = ""
        private var adTag = ""
        private var adFormat = ""
        /**
         * True until the first onAdDisplayed. onAdLoaded never clears it.
         */
        private var firstLoad = true

        /**
         * Reads the three request values back from extras, then writes a ScopeRules value for the
         * last-read id into the same Bundle.
         */
        init {
            adTag = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            adFormat = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            adUnitId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ScopeRules.lookupValue(adUnitId))
        }

        /**
         * Impression path: records the ad, reports revenue with the banner type, tells the
         * pipeline the banner was shown and tracks the impression under adTag.
         */
        private fun notifyShown(ad: MaxAd) {
            saveAdInfo(ad)
            trackRevenue(ad, NetworkType.typeTwo.value)
            adCallback.onShown(extras)
            AdController.instance.trackImpression(ad, adTag)
        }

        /**
         * Records the MaxAd as the last banner ad for the id and writes five fields into extras:
         * revenue, revenue × 1000, network placement, normalized network name and raw network
         * name. For example, a revenue of 0.0025 stores 0.0025 and 2.5. Null strings are stored as
         * empty strings.
         */
        fun saveAdInfo(ad: MaxAd) {
            failedAds.put(adUnitId, ad)
            val networkName = ad.networkName
            val networkPlacement = ad.networkPlacement
            val normalize = AdController.instance.normalizeNetworkName(networkName)
            AdSdkInitializer.logMessage("【" + adTag + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + networkName + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + normalize)
            extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ad.revenue)
            extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ad.revenue * 1000)
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), networkPlacement ?: "")
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), normalize ?: "")
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), networkName ?: "")
        }

        /**
         * Each log line is prefixed with format, tag, the banner network type and the id, so lines
         * from different banners can be told apart.
         */
        fun log(message: String) {
            this@MaxAdManager.logInfo("[" + adFormat + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adTag + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + NetworkType.typeTwo + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adUnitId + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + message)
        }

        /**
         * Clicks refresh the stored ad data before the pipeline callback, so the click extras
         * carry the current network and revenue.
         */
        override fun onAdClicked(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            saveAdInfo(ad)
            adCallback.onClicked(extras)
            val adTagClick = adTag
            if (adTagClick != null) {
                AdController.instance.trackClick(ad, adTagClick)
            }
        }

        override fun onAdCollapsed(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            adCallback.onCollapsed(extras)
        }

        /**
         * Display failures change no state and are not gated, so every failure reaches the
         * callback.
         */
        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error.message)
            val adapterError = toAdError(error)
            adCallback.onShowFailed(extras, adapterError)
        }

        /**
         * Only the first display is forwarded here. Later impressions are reported from
         * onAdLoaded's second branch.
         */
        override fun onAdDisplayed(ad: MaxAd) {
            if (firstLoad) {
                firstLoad = false
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
                notifyShown(ad)
            }
        }

        override fun onAdExpanded(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            adCallback.onExpanded(extras)
        }

        override fun onAdHidden(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            saveAdInfo(ad)
            adCallback.onDismissed(extras)
        }

        /**
         * The failure is logged every time, but only forwarded once.
         */
        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error.message)
            if (!loadFailed) {
                val adapterError = toAdError(error)
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adapterError)
                adCallback.onLoadFailed(extras, adapterError)
                loadFailed = true
            }
        }

        /**
         * Before the first display, each load takes the first branch: it stops auto-refresh, which
         * showAdView restarts once the container is visible, and hands the stored view to the
         * callback. After the first display, each load goes through notifyShown as a new
         * impression.
         */
        override fun onAdLoaded(ad: MaxAd) {
            if (firstLoad) {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
                saveAdInfo(ad)
                bannerAds.get(adUnitId)?.stopAutoRefresh()
                val maxAdView = bannerAds.get(adUnitId)
                if (maxAdView != null) {
                    adCallback.onBannerLoaded(maxAdView, extras)
                } else {
                    this@MaxAdManager.logDebug(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }
            } else {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
                notifyShown(ad)
            }
        }
    }

    /**
     * 广告派遣器
     *
     * 内部类：包裹 Mediation 网络的广告行为回调，需要手动手动映射并回调给自己的子系统
     */
    inner class InterstitialAdListener(
        private val callback: InterstitialCallback,
        val extras: Bundle
    ) : MaxAdListener {

        /**
         * True between onAdDisplayed and onAdHidden or onAdDisplayFailed. loadInterstitialAd
         * passes it to isFresh to decide whether a new load is refused.
         */
        var shown      = false
            private set
        /**
         * Retries already used. onAdLoadFailed schedules more only while this is below 3.
         */
        var retryCount = 0
        /**
         * Lets only the first load failure on this listener reach the callback. Retries still run
         * after it is set.
         */
        var loadErrorReported = false
        private var adUnitId = ""
        private var tag = ""
        private var adFormat = ""

        init {
            tag = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            adFormat = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            adUnitId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ScopeRules.lookupValue(adUnitId))
        }

        fun log(message: String) {
            this@MaxAdManager.logInfo("[" + adFormat + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + tag +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + NetworkType.typeThree +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adUnitId +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + message)
        }

        /**
         * Records the MaxAd as the last interstitial ad for the id and writes revenue, revenue ×
         * 1000, placement, normalized name and raw network name into extras. For example, 0.01
         * becomes 0.01 and 10.0.
         */
        fun trackAdData(ad: MaxAd) {
            loadedAds[adUnitId] = ad

            val network = ad.networkName
            val placement = ad.networkPlacement
            val shortName = AdController.instance.normalizeNetworkName(network)

            AdSdkInitializer.logMessage("【" + tag + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + network +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + shortName)

            extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ad.revenue)
            extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ad.revenue * 1000)
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), placement ?: "")
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), shortName ?: "")
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), network ?: "")
        }

        /**
         * Records data before the callback, so the loaded extras already hold the ad's revenue and
         * network.
         */
        override fun onAdLoaded(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            trackAdData(ad)
            callback.onInterstitialAdLoaded(extras)
        }

        /**
         * The failure reaches the callback once, while retries run on their own up to three.
         * Starting from retryCount 0, the delays are 2.0^0·2·1000 = 2000 ms, then 4000 ms, then
         * 8000 ms. After the third, retryCount is 3 and nothing more is scheduled.
         */
        override fun onAdLoadFailed(unitId: String, error: MaxError) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error.message)

            if (!loadErrorReported) {
                val forwardError = toAdError(error)
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + forwardError)
                callback.onInterstitialAdLoadFailed(extras, forwardError)
                loadErrorReported = true
            }

            // Retry up to 3 times with exponential back-off
            val attempt = retryCount
            if (attempt < 3) {
                retryCount = attempt + 1
                // Worked case: attempt 2 gives 2.0^2 × 2 × 1000 = 8000 ms.
                val delayMs = (2.0.pow(attempt.toDouble()) * 2 * 1000).toLong()
                MainThreads.postDelayed({ retryLoad(delayMs) }, delayMs)
            }
        }

        /**
         * Sets shown and the timestamp before the pipeline callback, so a load request made from
         * inside onInterstitialAdShown already sees the ad as showing.
         */
        override fun onAdDisplayed(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            shown = true

            markTimestamp(adUnitId)

            trackAdData(ad)
            callback.onInterstitialAdShown(extras)
            trackRevenue(ad, NetworkType.typeThree.value)

            AdController.instance.trackImpression(ad, tag)

            Logger2.logDebug(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad.creativeId)
            // The revenue is sent as a string together with the creative id, the interstitial type
            // value and the network name.
            EventReporter.reportEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()), EventReporter.buildEventParams(ad.creativeId.toString(), NetworkType.typeThree.value, ad.networkName), (ad.revenue).toString())
        }

        /**
         * Clearing shown lets the next load for this key pass the freshness check, depending on
         * isFresh.
         */
        override fun onAdHidden(ad: MaxAd) {
            shown = false
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)

            trackAdData(ad)
            callback.onInterstitialAdClosed(extras)
        }

        /**
         * A display failure also clears shown, so a reload is not blocked by a show that never
         * happened.
         */
        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            shown = false
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error.message)

            val forwardError = toAdError(error)
            callback.onInterstitialAdShowFailed(extras, forwardError)
        }

        override fun onAdClicked(ad: MaxAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)

            trackAdData(ad)
            callback.onInterstitialAdClicked(extras)

            AdController.instance.trackClick(ad, tag)

            Logger2.logDebug(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad.creativeId)
            // Click events go through reportSimpleEvent, without the revenue value that the
            // display event carries.
            EventReporter.reportSimpleEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()), EventReporter.buildEventParams(ad.creativeId.toString(), NetworkType.typeThree.value, ad.networkName))
        }

        /**
         * The ad is looked up when the retry fires, so a newer object stored by a later load is
         * the one reloaded. If the key has no object, the retry does nothing. delayMs is only used
         * for the log line.
         */
        private fun retryLoad(delayMs: Long) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + delayMs + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            interstitialAds[adUnitId]?.loadAd()
        }
    }

    /**
     * Receives MAX native events for one renderAd call. It records the load outcome in
     * loadingFlags, keeps the loaded ad and view in the manager's maps and forwards events to the
     * NativeAdListener. The loaded flag makes only the first successful load count.
     */
    inner class NativeAdCallback(private val listener: NativeAdListener, val extras: Bundle) : MaxNativeAdListener() {
        private var tag = ""
        private var label = ""
        private var requestId = ""
        /**
         * Set on the first successful load. Every later onNativeAdLoaded on this callback is
         * ignored.
         */
        var loaded = false
        /**
         * Allows a single failure report to the listener. loadingFlags is still set to false on
         * every failure.
         */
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
                    .append(NetworkType.nativeFormat)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(requestId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(message)
                    .toString()
            )
        }

        /**
         * Click data is saved before the callback, so the click extras carry the ad's revenue and
         * network.
         */
        override fun onNativeAdClicked(ad: MaxAd) {
            saveAdInfo(ad)
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onNativeAdClicked(extras)
            tag?.let { AdController.instance.trackClick(ad, it) }
        }

        /**
         * loadingFlags becomes false on every failure, even after an earlier success, so a later
         * showAd for the key is refused.
         */
        override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
            loadingFlags[requestId] = false
            val adapterError = toAdError(error)
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adapterError)
            if (!failureReported) {
                listener.onAdFailedToLoad(extras, adapterError)
                failureReported = true
            }
        }

        /**
         * Only the first load is accepted. It marks the key as loaded, swaps in the new ad and
         * view, and notifies the listener.
         */
        override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView, ad: MaxAd) {
            if (!loaded){
                saveAdInfo(ad)
                loaded = true
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                        this@MaxAdManager.hashCode() + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + nativeAdView +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
                loadingFlags[requestId] = true

                // Release the ad previously loaded for this request before replacing it
                val prevAd = nativeAds2[requestId]
                // The previous ad is destroyed through the loader now stored for the key, which
                // renderAd may already have replaced.
                if (prevAd != null){
                    nativeAdLoaders[requestId]?.destroy(prevAd)
                }
                nativeAds2[requestId] = ad
                nativeAdViews[requestId] = nativeAdView
                // A successful load is reported to the listener through onAdExpired.
                listener.onAdExpired(extras)
            }
        }

        /**
         * Records the native ad as the last one for the id and writes revenue, revenue × 1000,
         * placement, normalized name and raw network name into extras. For example, revenue 0.004
         * stores 4.0 in the scaled field.
         */
        fun saveAdInfo(ad: MaxAd){
            nativeAds[requestId] = ad
            val networkName = ad.networkName
            val placement = ad.networkPlacement
            val displayName = AdController.instance.normalizeNetworkName(networkName)
            AdSdkInitializer.logger.log("\u3010" + tag + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + networkName + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + displayName)
            extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ad.revenue)
            extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ad.revenue*1000)
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), placement ?: "")
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), displayName ?: "")
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), networkName ?: "")
        }
    }

    /**
     * Forwards MAX rewarded events to an AdDisplayCallback, using the shared stateManager Bundle
     * as extras. Two AtomicBooleans let the reward and the dismissal each fire at most once per
     * display: compareAndSet(false, true) succeeds only for the first caller, and onAdDisplayed
     * resets both flags. Failed loads are reported once and retried up to three times with
     * back-off.
     */
    inner class RewardedAdListener(
        private val appIdInit: AdDisplayCallback,
        val stateManager: Bundle
    ) : MaxRewardedAdListener {
        /**
         * True between onAdDisplayed and onAdHidden or onAdDisplayFailed. It feeds the freshness
         * check in loadRewardedAd.
         */
        var isShowing = false
            private set
        /**
         * Retries already used; loadRewardedAd sets it to 0 or Int.MAX_VALUE.
         */
        var retryCount = 0
        var loadFailureReported = false
        /**
         * True once the reward has been sent for the current display. The click handler also reads
         * it to decide on an early dismissal.
         */
        private val rewardPending = AtomicBoolean(false)
        /**
         * True once the dismissal has been sent for the current display, which stops a second
         * dismissal from onAdHidden or the click path.
         */
        private val finishPending = AtomicBoolean(false)
        private var placementId = ""
        private var adSource = ""
        private var adUnit = ""

        /**
         * Reads the request values back from the Bundle and writes a ScopeRules value for
         * placementId, the same pattern the other listeners use.
         */
        init {
            adSource = stateManager.getString(
                StringFog.decrypt(
                    byteArrayOf(), byteArrayOf()
                ), ""
            )
            adUnit = stateManager.getString(
                StringFog.decrypt(
                    byteArrayOf(), byteArrayOf()
                ), ""
            )
            placementId = stateManager.getString(
                StringFog.decrypt(
                    byteArrayOf(), byteArrayOf()
                ), ""
            )
            stateManager.putString(
                StringFog.decrypt(
                    byteArrayOf(), byteArrayOf()
                ),
                ScopeRules.lookupValue(placementId)
            )
            // 重置状态
            rewardPending.set(false)
            finishPending.set(false)
        }

        override fun onAdClicked(ad: MaxAd) {
            log(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + ad
            )
            // Ad data is refreshed before the click callback, so stateManager carries the clicked
            // ad's values.
            trackAd(ad)
            appIdInit.onRewardedAdClicked(stateManager)
            val adSource=adSource
            if (adSource != null) {
                AdController.instance.trackClick(ad, adSource)
            }
            // The network name is asserted non-null here, so a null name throws
            // NullPointerException from this callback.
            val networkName = ad.networkName!!

            // 特定网络在已发放奖励后被点击时，补发关闭回调
            when {
                // For networks whose name contains a specific string, compared ignoring case, a
                // click after the reward has gone out sends the dismissal at once. finishPending
                // then keeps the later onAdHidden from sending it a second time.
                networkName.contains(StringFog.decrypt(byteArrayOf(),
                    byteArrayOf()), true) && rewardPending.get() -> {
                    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    dispatchDismissed(ad)
                }
            }

            // Event tracking
            Logger2.logInfo(
                StringFog.decrypt(
                    byteArrayOf(), byteArrayOf()
                ),
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + ad.creativeId
            )
            EventReporter.reportSimpleEvent(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ),
                EventReporter.buildEventParams(
                    ad.creativeId.toString(),
                    NetworkType.typeFour.value,
                    ad.networkName
                )
            )
        }

        /**
         * A failed display clears isShowing, so the next load is not held back by the showing
         * state.
         */
        override fun onAdDisplayFailed(ad: MaxAd, adError: MaxError) {
            isShowing = false
            log(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + adError + " " + ad
            )

            trackAd(ad)
            appIdInit.onRewardedAdFailedToShow(stateManager, toAdError(adError))
        }

        /**
         * Marks the ad as showing and timestamps the placement before the callbacks run.
         */
        override fun onAdDisplayed(ad: MaxAd) {
            log(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + ad
            )
            isShowing = true
            markTimestamp(placementId)

            // Resetting both flags opens a new display cycle, in which the reward and the
            // dismissal can each fire once more.
            rewardPending.set(false)
            finishPending.set(false)

            trackAd(ad)
            appIdInit.onRewardedAdShown(stateManager)
            // Revenue is reported after the shown callback, tagged with the rewarded type value.
            trackRevenue(ad, NetworkType.typeFour.value)

            val adSource=adSource
            if (adSource != null) {
                AdController.instance.trackImpression(ad, adSource)
            }

            Logger2.logInfo(
                StringFog.decrypt(
                    byteArrayOf(), byteArrayOf()
                ), StringFog.decrypt(
                    byteArrayOf(), byteArrayOf()
                ) + ad.creativeId
            )

            EventReporter.reportEvent(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ),
                EventReporter.buildEventParams(
                    ad.creativeId.toString(),
                    NetworkType.typeFour.value,
                    ad.networkName
                ),
                ad.revenue.toString()
            )
        }

        /**
         * The dismissal goes through dispatchDismissed, so it is dropped if the click path already
         * sent it during this display.
         */
        override fun onAdHidden(ad: MaxAd) {
            isShowing = false
            log(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + ad
            )
            dispatchDismissed(ad)
        }

        /**
         * The first failure reaches the callback; later ones are only logged. Retries run
         * separately.
         */
        override fun onAdLoadFailed(unitId: String, adError: MaxError) {
            log(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + adError.message
            )

            if (!loadFailureReported) {
                val error = toAdError(adError)
                log(
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + error
                )
                appIdInit.onRewardedAdFailedToLoad(stateManager, error)
                loadFailureReported = true
            }

            // The delay is computed before the increment, so the three retries wait 2000, 4000 and
            // 8000 ms.
            if (retryCount < 3) {
                // 指数退避：2s、4s、8s
                val delay = (2.0.pow(retryCount.toDouble()) * 2 * 1000).toLong()
                retryCount++
                MainThreads.postDelayed({
                    log(
                        StringFog.decrypt(
                            byteArrayOf(), byteArrayOf()
                        ) + delay + StringFog.decrypt(
                            byteArrayOf(), byteArrayOf()
                        )
                    )
                    // The rewarded object stored under placementId is looked up when the retry
                    // fires; nothing happens if there is none.
                    rewardedAds[placementId]?.loadAd()
                }, delay)
            }
        }

        override fun onAdLoaded(ad: MaxAd) {
            log(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + ad
            )
            trackAd(ad)
            // Ad data is recorded before the callback, so the loaded payload includes revenue and
            // network.
            appIdInit.onRewardedAdLoaded(stateManager)
        }

        /**
         * 发放奖励回调
         */
        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
            // CounterEntry wraps MAX's reward amount and label, and the variable named error holds
            // that reward.
            val error = CounterEntry(reward.amount, reward.label)
            log(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + error + " " + ad
            )

            // 调用 dispatchReward 处理流程 (内部会触发 callback)
            dispatchReward(ad, error)
        }

        /**
         * compareAndSet lets exactly one dismissal through per display, whichever path calls
         * first: onAdHidden or the click path.
         */
        private fun dispatchDismissed(ad: MaxAd) {
            if (finishPending.compareAndSet(false, true)) {
                trackAd(ad)
                appIdInit.onRewardedAdDismissed(stateManager)
            }
        }

        /**
         * compareAndSet lets exactly one reward through per display, even if MAX reports the
         * reward more than once.
         */
        private fun dispatchReward(ad: MaxAd, reward: CounterEntry) {
            if (rewardPending.compareAndSet(false, true)) {
                trackAd(ad)
                appIdInit.onRewardEarned(stateManager, reward)
            }
        }

        /**
         * Log prefix of ad unit, source, the rewarded type and placementId, then the message.
         */
        fun log(message: String) {
            logInfo(
                StringBuilder().apply {
                    append('[')
                    append(
                        adUnit
                    ); append(
                    StringFog.decrypt(
                        byteArrayOf(), byteArrayOf()
                    )
                )
                    append(
                        adSource
                    ); append(
                    StringFog.decrypt(
                        byteArrayOf(), byteArrayOf()
                    )
                )
                    append(
                        NetworkType.typeFour
                    ); append(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
                    append(
                        placementId
                    ); append(
                    StringFog.decrypt(
                        byteArrayOf(), byteArrayOf()
                    )
                )
                    append(message)
                }.toString()
            )
        }

        /**
         * Records the rewarded MaxAd for placementId, used later by showRewardedAd, and writes
         * revenue, revenue × 1000, placement, normalized name and raw name into stateManager. For
         * example, 0.02 gives 20.0 in the scaled field.
         */
        fun trackAd(ad: MaxAd) {
            // 更新内部记录
            loadedAds2[placementId] = ad

            val realNetworkName = ad.networkName
            val realPlacementId = ad.networkPlacement

            val sdkName = AdController.instance.normalizeNetworkName(realNetworkName)
            AdSdkInitializer.logMessage(
                DecryptedAppender.appendDecrypted(
                    byteArrayOf(), byteArrayOf(), DecryptedAppender.appendDecrypted(
                        byteArrayOf(),
                        byteArrayOf(), StringBuilder().apply {
                            append(
                                '【'
                            ); append(adSource)
                        }, realNetworkName
                    ), sdkName
                ).toString()
            )

            stateManager.apply {
                putDouble(
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ), ad.revenue
                )
                putDouble(
                    StringFog.decrypt(
                        byteArrayOf(), byteArrayOf()
                    ), ad.revenue * 1000
                )
                putString(
                    StringFog.decrypt(
                        byteArrayOf(), byteArrayOf()
                    ), realPlacementId ?: ""
                )
                putString(
                    StringFog.decrypt(
                        byteArrayOf(), byteArrayOf()
                    ), sdkName ?: ""
                )
                putString(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()), realNetworkName ?: ""
                )
            }

        }

    }

    /**
     * Forwards MAX app-open events to an AdListener2 and writes revenue and network data into its
     * extras. It keeps a shown flag for the freshness check and reports at most one load failure.
     * App-open loads have no retry.
     */
    inner class AdEventForwarder(
        private val callback: AdListener2,
        private val extras: Bundle,
    ) : MaxAdListener {
        /**
         * True between display and hide or display failure. onRequestWithContext reads it through
         * isShown for isFresh.
         */
        private var shown = false
        /**
         * Gates the single failure report. onRequestWithContext resets it through
         * setLoadFailureReported.
         */
        private var loadFailureReported = false
        private var adUnitId = ""
        private var tag = ""
        private var adFormat = ""

        /**
         * Reads the request values back from extras and writes a ScopeRules value for the id into
         * the same Bundle.
         */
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
                StringFog.decrypt(byteArrayOf(), byteArrayOf()), ScopeRules.lookupValue(adUnitId)
            )
        }

        /**
         * Data is recorded before onSuccess, so the success payload holds the ad's revenue and
         * network.
         */
        override fun onAdLoaded(maxAd: MaxAd) {
            this.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + maxAd)
            this.trackAdData(maxAd)
            this.callback.onSuccess(extras)
        }

        /**
         * Sets shown and the timestamp before the callback, then reports revenue with the app-open
         * type and tracks the impression.
         */
        override fun onAdDisplayed(maxAd: MaxAd) {
            this.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + maxAd)
            shown = true
            markTimestamp(adUnitId)
            this.trackAdData(maxAd)


            this.callback.onShown(extras)

            trackRevenue(maxAd, NetworkType.typeSeven.value)

            AdController.instance.trackImpression(maxAd, tag)
        }

        override fun onAdClicked(maxAd: MaxAd) {
            this.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + maxAd)
            this.trackAdData(maxAd)


            this.callback.onClicked(extras)

            AdController.instance.trackClick(maxAd, tag)

        }

        /**
         * Clearing shown lets a later load for this key pass the freshness check, depending on
         * isFresh.
         */
        override fun onAdHidden(maxAd: MaxAd) {
            shown = false
            this.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + maxAd)
            this.trackAdData(maxAd)

            this.callback.onDismissed(extras)
        }

        /**
         * The MAX waterfall is added to the log line so the mediation attempts are visible. Only
         * the first failure reaches the callback.
         */
        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            this.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error.message + "+" + error.waterfall)

            // A load failure is reported to the callback only once per listener.
            if (!loadFailureReported) {
                val adapterError = toAdError(error)
                this.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adapterError)
                this.callback.onFailure(extras, adapterError)
                loadFailureReported = true

            }
        }

        /**
         * A display failure clears shown, and it is always forwarded.
         */
        override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
            shown = false
            this.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error.message)
            val adapterError = toAdError(error)
            this.callback.onShowFailed(extras, adapterError)

        }

        /**
         * Read by onRequestWithActivity when a show fails.
         */
        fun getExtras(): Bundle {
            return extras
        }

        /**
         * Passed to isFresh before a reload.
         */
        fun isShown(): Boolean {
            return shown
        }

        /**
         * Log prefix of format, tag, the app-open type and the id, then the message.
         */
        fun log(msg: String) {
            logInfo(
                StringBuilderUtils.appendChar('[')
                    .append(adFormat)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(tag)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(NetworkType.typeSeven)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(adUnitId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(msg)
                    .toString()
            )
        }

        /**
         * Runs on load, display, click and hide, not only clicks, and stores the ad in clickedAds,
         * which onRequestWithActivity reads for placement strings. It then writes revenue, revenue
         * × 1000, placement, normalized name and raw name into extras.
         */
        private fun trackAdData(maxAd: MaxAd) {
            this@MaxAdManager.clickedAds.put(adUnitId, maxAd)
            val networkName = maxAd.networkName
            val networkPlacement = maxAd.networkPlacement

            val normalizeNetworkName = AdController.instance.normalizeNetworkName(networkName)
            AdSdkInitializer.logMessage(
                StringBuilderUtils.appendChar('【')
                    .append(tag)
                    .let { DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), it, networkName) }
                    .let { DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), it, normalizeNetworkName) }
                    .toString()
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

        /**
         * Called by onRequestWithContext right after registering a new forwarder.
         */
        fun setLoadFailureReported(reported: Boolean) {
            loadFailureReported = reported
        }

    }

    /**
     * Process-wide state: the single manager and the shared AppLovinSdk, plus static helpers that
     * inner listeners and view observers call with the manager passed in explicitly.
     */
    companion object {
        /**
         * Set by getInstance(resolver) or setInstance, and not cleared anywhere else.
         */
        private var instance: MaxAdManager? = null
        /**
         * Shared by every load path and by the instance initialize. Once it is set,
         * Companion.initialize returns it without checking initialization.
         */
        private var sdk: AppLovinSdk? = null

        /** The adapter as the pipeline (AdCacheLoader.findCachedAd) asks for it. */
        fun fromConfig(listener: ActivityResolver): AbstractLogger = getInstance(listener)

        @Synchronized
        fun getInstance(activityResolver: ActivityResolver): MaxAdManager {
            if (instance == null) {
                instance = MaxAdManager(activityResolver)
            }
            return instance!!
        }

        /**
         * Returns null until the first getInstance(resolver) or setInstance runs.
         */
        fun getInstance(): MaxAdManager? {
            return instance
        }

        /**
         * Replaces or clears the singleton. After null, the next getInstance(resolver) builds a
         * new manager.
         */
        fun setInstance(adManager: MaxAdManager?) {
            instance = adManager
        }

        fun getSdk(): AppLovinSdk? {
            return sdk
        }

        fun setSdk(appLovinSdk: AppLovinSdk?) {
            sdk = appLovinSdk
        }

        /**
         * Returns the shared AppLovin SDK, creating and initializing it on first use.
         */
        fun initialize(context: Context, adUnit: AdUnitParams): AppLovinSdk {
            // Returns the existing SDK even if its initialization has not finished yet. Only the
            // first caller builds it.
            sdk?.let { return it }
            // A missing key gives the empty string, and the configuration is still built with it.
            val sdkKey = adUnit.getServerParameters().getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                ?: ""
            // Unlike the instance initialize, this path sets no mediation provider, user
            // identifier or verbose logging.
            val sdkConfig = AppLovinSdkInitializationConfiguration.builder(sdkKey, context)
                .build()
            sdk = AppLovinSdk.getInstance(context)
            // The completion handler does nothing, so no one is told when this initialization
            // finishes.
            sdk?.initialize(sdkConfig) { sdkConfiguration ->
                onSdkInitialized(sdkConfiguration)
            }
            return sdk as AppLovinSdk
        }

        private fun onSdkInitialized(sdkConfiguration: AppLovinSdkConfiguration) {
            // Nothing to do once initialization completes.
        }

        // Starts or stops the banner when its container becomes shown or hidden
        private fun onVisibilityChanged(
            adReady: Ref.BooleanRef,
            adContainer: ViewGroup,
            listener: MaxAdManager,
            adView: MaxAdView
        ) {
            // A per-draw state machine. With the flag false and the container VISIBLE, it shows
            // the banner and sets the flag. With the flag true and the container INVISIBLE or
            // GONE, it hides the banner and clears the flag. Every other combination does nothing,
            // so repeated draws in the same state make no calls.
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

        /**
         * Handles window focus. Gaining focus shows the banner only when the container is VISIBLE;
         * losing focus hides it only when the container is INVISIBLE. A GONE container is left
         * alone.
         */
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

        /**
         * Runs in AppLovin's completion callback. It sends the init event with value 1, logs the
         * configuration with the SDK version and reports 1. The configuration is not inspected, so
         * every completion reports success.
         */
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
                ) + listener.getVersion()
            )
            callback.onInitResult(1)
        }

        /**
         * Close-button handler for native ads: tears the ad down through destroyNativeAd, then
         * writes a log line.
         */
        private fun onAdDismissed(listener: MaxAdManager, adUnitId: String, adView: View?) {
            listener.destroyNativeAd(adUnitId)
            listener.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }
}
