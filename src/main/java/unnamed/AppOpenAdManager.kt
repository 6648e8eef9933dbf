/*
 * Adapts app-open ads from Google Mobile Ads to the host's AdListener2 callbacks: it initializes
 * the SDK, loads ads, shows them and forwards revenue. A load request builds an extras Bundle and
 * an AdLoader, stores the loader under the request's price text, and passes that price text to
 * AppOpenAd.load as the ad unit string. AdLoader saves a loaded ad in the shared ads map and
 * attaches a FullScreenListener that tracks the show state. A show request then looks that map up
 * by price text. Paid events flow back through trackRevenue to AdEventReporter, but only while the
 * ad is showing.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.initialization.InitializationStatus

class AppOpenAdManager private constructor(
    config: ActivityResolver
) : AbstractLogger(config), AdLoadListener2 {

    companion object {
        private var instance: AppOpenAdManager? = null

        /**
         * Lazily creates one shared instance under the class lock; the config argument is only
         * used on the first call and ignored after that.
         */
        @Synchronized
        fun getInstance(config: ActivityResolver): AppOpenAdManager {
            if (instance == null) {
                instance = AppOpenAdManager(config)
            }
            return instance!!
        }

        /**
         * Holds the state text of the last adapter visited in onSdkInitialized; initialize
         * compares it to skip a second SDK start.
         */
        private var initializationState: String? = null

        private fun getAds(manager: AppOpenAdManager): HashMap<String, AppOpenAd> = manager.ads

        private fun reportRevenue(
            manager: AppOpenAdManager,
            adUnitId: String,
            value: Double,
            currency: String,
            source: String
        ) {
            manager.sendRevenueEvent(adUnitId, value, currency, source)
        }

        /**
         * Each adapter overwrites initializationState, so after the loop it reflects the last
         * adapter in map order. The callback always gets 1 once the loop finishes.
         */
        private fun onSdkInitialized(
            adManager: AppOpenAdManager,
            callback: InitCallback,
            status: InitializationStatus
        ) {
            val statusMap = status.adapterStatusMap
            for (adapter in statusMap.keys) {
                val adapterStatus = statusMap[adapter]
                initializationState = adapterStatus?.initializationState?.toString()
                adManager.logInfo(String.format(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adapter, adapterStatus!!.description, adapterStatus.latency))
                if (initializationState == StringFog.decrypt(byteArrayOf(), byteArrayOf())) {
                    adManager.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + initializationState)
                }
            }
            adManager.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adManager.getSdkVersion())
            callback.onInitResult(1)
        }
    }

    /**
     * Keyed by price text, one loader per key; a new load replaces the previous loader.
     */
    private val loaders = HashMap<String, AdLoader>()
    /**
     * Written by AdLoader under its own adUnitId field, but read by onRequestWithActivity under
     * price text.
     */
    private val ads = HashMap<String, AppOpenAd>()

    override fun onRequestWithContext(
        adRequest: AdUnitParams,
        context: Context,
        listener: AdListener2
    ) {
        // A null price text becomes an empty string, which is still used as both the map key and
        // the ad unit passed to the load.
        val priceText = adRequest.resolvePriceText() ?: ""
        val extras = Bundle()
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adRequest.adUnitId)
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adRequest.format)
        extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adRequest.computeRevenue())
        extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adRequest.getBidPrice())
        extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), priceText)
        val loader = loaders[priceText]
        // A load for a key whose ad is on screen is refused at once with a cached-error failure,
        // so the showing loader is not replaced mid-display.
        if (loader != null && loader.isShown) {
            logDebug(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onFailure(extras, AdError2.cachedError())
            return
        }
        val newLoader = AdLoader(listener, extras)
        loaders[priceText] = newLoader
        // isReported limits onAdFailedToLoad to one onFailure call per loader.
        newLoader.isReported = false
        newLoader.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + priceText + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context)
        AppOpenAd.load(context, priceText, AdRequest.Builder().build(), newLoader)
    }

    override fun onRequestWithActivity(
        adRequest: AdUnitParams,
        activity: Activity,
        listener: AdListener2
    ) {
        val priceText = adRequest.resolvePriceText() ?: ""
        val unitId = adRequest.adUnitId ?: ""
        logInfo("[" + unitId + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + priceText + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        // When no ad is cached for this price text, the listener gets onShowFailed with the
        // loader's extras, or an empty Bundle if no loader exists. In that case the extra log line
        // marks the missing request data.
        val ad = ads[priceText]
        if (ad != null) {
            ad.show(activity)
        } else {
            logInfo("[" + unitId + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val loader = loaders[priceText]
            val extras = loader?.extras ?: Bundle()
            if (extras.size() == 0) {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + priceText + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
            listener.onShowFailed(extras, AdError2.notLoadedError())
        }
    }

    override fun initialize(
        initConfig: AdResponse,
        context: Context?,
        callback: InitCallback
    ) {
        // When the stored state matches, the SDK is treated as ready and the callback gets 1
        // without calling MobileAds.initialize again.
        if (initializationState == StringFog.decrypt(byteArrayOf(), byteArrayOf())) {
            callback.onInitResult(1)
            return
        }
        // Prefers the application context to avoid holding an Activity; if no context is passed,
        // it falls back to the inherited context.
        val appContext = context?.applicationContext ?: this.context
        try {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            MobileAds.initialize(appContext) { status ->
                onSdkInitialized(this@AppOpenAdManager, callback, status)
            }
        } catch (e: Throwable) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
            callback.onInitResult(0)
        }
    }

    /**
     * Builds a RevenueEvent with fixed network and type labels plus the caller's unit, value,
     * currency and ad source, and hands it to the default reporter.
     */
    private fun sendRevenueEvent(adUnitId: String, value: Double, currency: String, source: String) {
        val event = RevenueEvent()
        event.setAdUnitId(adUnitId)
            .setValue(value)
            .setCurrency(currency)
            .setNetwork(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .setType(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .setSource(source)
        val reporter = AdEventReporter.getDefault()
        reporter.reportEvent(event)
    }

    override fun setTag(tag: String) {
    }

    override fun onResult(event: AdEvent) {
    }

    fun getSdkVersion(): String {
        return MobileAds.getVersion().toString()
    }

    inner class AdLoader(
        private val listener: AdListener2,
        val extras: Bundle
    ) : AppOpenAd.AppOpenAdLoadCallback() {

        private var adUnitId = ""
        /**
         * Set on impression or on full-screen show, cleared on dismiss or show failure; it gates
         * revenue reports and blocks reloads of the same key.
         */
        var isShown = false
        private var bidValue = 0.0
        var isImpressed = false
        private var placement = ""
        private var networkName = ""
        var isReported = false

        /**
         * Reads its identifiers and bid value from the extras filled in by onRequestWithContext,
         * then adds one more entry looked up from ScopeRules by adUnitId.
         */
        init {
            placement = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            networkName = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            bidValue = extras.getDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0.0)
            adUnitId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ScopeRules.lookupValue(adUnitId))
        }

        /**
         * Re-caches the ad and writes the value into extras both as given and scaled by 1000 (for
         * example 0.002 becomes 2.0). It reports revenue only while isShown is true, so the call
         * from onAdLoaded normally records without reporting.
         */
        private fun trackRevenue(ad: AppOpenAd, value: Double) {
            getAds(this@AppOpenAdManager)[adUnitId] = ad
            val info = ad.responseInfo.loadedAdapterResponseInfo?.adSourceName ?: ""
            AdSdkInitializer.logger.logDebug("\u3010" + placement + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + info + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + value)
            extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), value)
            extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), value * 1000)
            if (isShown) reportRevenue(this@AppOpenAdManager, adUnitId, value, NetworkType.typeSeven.value, info)
        }

        /**
         * Paid values come in micros and are converted by RevenueTracker before being tracked. The
         * cached ad's response info is then passed on with the placement.
         */
        private fun onPaidEvent(loader: AdLoader, ad: AppOpenAd, adManager: AppOpenAdManager, adValue: AdValue) {
            loader.trackRevenue(ad, RevenueTracker.millisToSeconds(adValue.valueMicros))
            val loaded = getAds(adManager)[loader.adUnitId]
            RevenueTracker.reportLoaded(loaded?.responseInfo, loader.placement)
        }

        override fun onAdLoaded(ad: AppOpenAd) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            // The paid listener must be set before the ad can be shown, so it is attached here on
            // load.
            ad.setOnPaidEventListener { value -> onPaidEvent(this@AdLoader, ad, this@AppOpenAdManager, value) }
            getAds(this@AppOpenAdManager)[adUnitId] = ad
            trackRevenue(ad, bidValue)
            ad.fullScreenContentCallback = FullScreenListener()
            // The listener is notified last, after the ad is cached and its callbacks are wired,
            // so a show triggered from onSuccess finds the ad.
            listener.onSuccess(extras)
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error.message)
            if (!isReported) {
                val failed = AdError2(error.code, error.message)
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + failed)
                listener.onFailure(extras, failed)
                isReported = true
            }
        }

        fun log(message: String) {
            this@AppOpenAdManager.logInfo(
                "[" + networkName + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placement +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + NetworkType.typeSeven +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adUnitId +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + message
            )
        }

        inner class FullScreenListener : FullScreenContentCallback() {
            override fun onAdClicked() {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                val responseInfo = getAds(this@AppOpenAdManager)[adUnitId]?.responseInfo
                RevenueTracker.reportFailed(responseInfo, placement)
                listener.onClicked(extras)
            }

            override fun onAdDismissedFullScreenContent() {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                // If no impression was seen, onShown is sent before onDismissed so the listener
                // still receives the pair in order.
                if (!isImpressed) {
                    listener.onShown(extras)
                }
                // Clearing isShown lets a later load with the same price text proceed instead of
                // getting the cached error.
                isShown = false
                listener.onDismissed(extras)
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error.message)
                isShown = false
                val failed = AdError2(error.code, error.message)
                listener.onShowFailed(extras, failed)
            }

            override fun onAdImpression() {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                // isImpressed stays true for this loader, so a later dismiss will not send a
                // second onShown.
                isShown = true
                listener.onShown(extras)
                isImpressed = true
            }

            override fun onAdShowedFullScreenContent() {
                log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                // Marks the ad as showing even before an impression arrives, so paid events
                // reported in between are forwarded.
                isShown = true
            }
        }
    }
}
