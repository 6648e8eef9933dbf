/*
 * Bridges a mediation layer to KwaiAdSDK for rewarded and interstitial ads. initialize starts the
 * SDK with an app id and token read from the server parameters. Each load method builds a Bundle
 * of placement data, registers a listener for the ad key and asks the SDK's loader manager for an
 * ad under that key. The key is the ad unit's price text. The inner listeners store each loaded ad
 * in rewardedAds or interstitialAds under that key, so a show or bid-loss call finds an ad only
 * after a load for the same key has succeeded. Listener callbacks pass SDK events to the mediation
 * callbacks with the shared extras bundle and report eCPM when an ad is shown.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.kwai.network.sdk.KwaiAdSDK
import com.kwai.network.sdk.api.AdLoadCallback
import com.kwai.network.sdk.api.InterstitialAdConfig
import com.kwai.network.sdk.api.InterstitialAdRequest
import com.kwai.network.sdk.api.KwaiInitCallback
import com.kwai.network.sdk.api.RewardAdConfig
import com.kwai.network.sdk.api.RewardAdRequest
import com.kwai.network.sdk.api.RewardedAd
import com.kwai.network.sdk.api.SdkConfig
import com.kwai.network.sdk.api.SdkError
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One instance is shared through the companion's getInstance. All of its state lives in four
 * HashMaps keyed by the ad key. A second load for the same key replaces the earlier listener and,
 * once it loads, the earlier ad.
 */
class KwaiMediationAdapter private constructor(resolver: ActivityResolver) : AbstractLogger(resolver),
    AdLifecycleListener {

    /**
     * Builds one AdEvent through AdEventBuilder and hands it to the default AdEventReporter. Both
     * listeners call it from onAdShow with their own ad type constant.
     */
    private fun reportEcpm(adKey: String, price: Double?, adType: String, bidToken: String, enabled: Boolean) {
        // A missing or non-positive price is reported as 0.0. For example, 2.5 stays 2.5, while
        // null, 0.0 or -1.0 become 0.0.
        val ecpm = if ((price != null) && !(price <= 0.0)) price else 0.0
        val builder = AdEventBuilder()
        builder.setAdKey(adKey)
        builder.setEcpm(ecpm)
        builder.setAdType(adType)
        builder.setSource(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        // The result field is picked by the enabled flag. Both listeners currently pass their
        // ecpmReportable value, which starts as true.
        if (enabled) {
            builder.setResult(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        } else {
            builder.setResult(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
        builder.setBidToken(bidToken)
        AdEventReporter.getDefault().reportEvent(builder)
    }

    /**
     * Shows the interstitial stored under the ad key. Every failure, including a key with no
     * loaded ad, reaches the callback as onInterstitialAdShowFailed rather than escaping as an
     * exception.
     */
    override fun showInterstitialAd(extras: AdUnitParams, activity: Activity, callback: InterstitialCallback) {
        val adKey = extras.resolvePriceText() ?: ""
        val adUnitId = extras.adUnitId ?: ""
        logInfo(
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilderUtils.appendChar('[').append(adUnitId), adKey)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
        )
        // Null here means no successful load has stored an ad under this key yet.
        val ad: BiddableAd? = interstitialAds[adKey]
        try {
            if (ad != null) {
                val bidController = ad.getBidController()
                // The win notice goes out before show, with the unit's duration as a string. If
                // show then throws, the win has already been sent.
                bidController?.sendBidWin(extras.getDuration().toString())
            }
            // When ad is null, this throws a NullPointerException. The catch block below turns it
            // into a show failure.
            ad!!.show(activity)
        } catch (e: Exception) {
            // Uses the exception message first, then its localized message, then a fixed string,
            // so reason is never null.
            val message = e.message ?: e.localizedMessage
            val reason = (message ?: StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
            logInfo(
                StringBuilderUtils.appendChar('[').append(adUnitId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(reason).toString()
            )
            // Reuses the extras the load listener filled, so the failure carries the same
            // placement data as the load events. If no listener is registered, an empty Bundle is
            // used and the extra log line below records that.
            val bundle = interstitialListeners[adKey]?.extras ?: Bundle()
            if (bundle.size() == 0) {
                logInfo(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), adKey)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
                )
            }
            // -1 is the error code this adapter uses for show failures raised locally, not by the
            // SDK.
            callback.onInterstitialAdShowFailed(bundle, AdError2(-1, reason))
        }
    }

    /**
     * Tells the stored interstitial's bid controller that it lost, passing the loss reason and the
     * base price as a string. The key comes from the event's fallback unit. A null unit, null
     * params or null price text all give an empty key, which only logs a warning with the fallback
     * unit.
     */
    override fun reportInterstitialBidLoss(paramPriceTier: AdEvent, bundle: Bundle) {
        val placementId: String = paramPriceTier.fallbackUnit?.params?.resolvePriceText() ?: ""
        if (placementId.isNotEmpty()) {
            val ad: BiddableAd? = interstitialAds[placementId]
            // A key with no stored ad, for example one whose load failed, is only logged.
            if (ad != null) {
                ad.getBidController().sendBidLose(paramPriceTier.getLossReason(), paramPriceTier.basePrice.toString())
            } else {
                DebugLog.w(getTag(), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        } else {
            DebugLog.w(getTag(), StringFog.decrypt(byteArrayOf(), byteArrayOf()) + paramPriceTier.fallbackUnit)
        }
    }

    /**
     * Same flow as reportInterstitialBidLoss, but it looks the key up in rewardedAds.
     */
    override fun reportRewardedBidLoss(paramPriceTier: AdEvent, bundle: Bundle) {
        val placementId: String = paramPriceTier.fallbackUnit?.params?.resolvePriceText() ?: ""
        if (placementId.isNotEmpty()) {
            val ad: BiddableAd? = rewardedAds[placementId]
            if (ad != null) {
                ad.getBidController().sendBidLose(paramPriceTier.getLossReason(), paramPriceTier.basePrice.toString())
            } else {
                DebugLog.w(getTag(), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        } else {
            DebugLog.w(getTag(), StringFog.decrypt(byteArrayOf(), byteArrayOf()) + paramPriceTier.fallbackUnit)
        }
    }

    /**
     * Starts a rewarded load. The bundle collects unit id, format, computed revenue, bid price and
     * ad key. It becomes the listener's extras and is passed to every later callback for this
     * load.
     */
    override fun loadRewardedAd(params: AdUnitParams, context: Context, callback: AdDisplayCallback) {
        val adKey = params.resolvePriceText() ?: ""
        val bundle = Bundle()
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.adUnitId)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.format)
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.computeRevenue())
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.getBidPrice())
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adKey)
        // isFresh gets the key and whether the previous listener for it is mid-show. Only when
        // both a listener exists and isFresh returns true is the new load refused.
        val existing = rewardedListeners[adKey]
        // A previous ad for this placement is still on screen
        if (existing != null && isFresh(adKey, existing.isShown())) {
            AdSdkInitializer.logger.logWarning(
                DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), adKey)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
            )
            callback.onRewardedAdFailedToLoad(bundle, AdError2.alreadyShowing())
            return
        }
        // The listener is stored before the SDK is asked, so show and bid-loss calls can find its
        // extras even while the load is still pending.
        val listener = RewardedAdListener(callback, bundle)
        listener.setBidToken(params.getBidToken())
        rewardedListeners[adKey] = listener
        logInfo(
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), adKey)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(context).toString()
        )
        val kwaiAdLoaderManager = KwaiAdSDK.getKwaiAdLoaderManager()
        // A null loader manager means the SDK is not ready. The caller gets notInitialized, and
        // the listener just stored stays in the map.
        if (kwaiAdLoaderManager != null) {
            val adLoader = kwaiAdLoaderManager.buildRewardAdLoader(
                RewardAdConfig.Builder(listener).withAdListener(listener).build()
            )
            // The SDK answers asynchronously on the listener, which puts the ad into rewardedAds
            // on success.
            adLoader.loadAd(RewardAdRequest(adKey))
        } else {
            callback.onRewardedAdFailedToLoad(bundle, AdError2.notInitialized())
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * Removes the key from the rewarded listeners if present there, and otherwise from the
     * interstitial listeners. If both maps hold the key, only the rewarded entry goes. Loaded ads
     * in rewardedAds and interstitialAds are left in place.
     */
    override fun removeListener(adKey: String) {
        if (rewardedListeners[adKey] != null) {
            rewardedListeners.remove(adKey)
        } else if (interstitialListeners[adKey] != null) {
            interstitialListeners.remove(adKey)
        }
    }

    /**
     * Interstitial counterpart of loadRewardedAd. It builds the same bundle layout, applies the
     * same refusal check and registers the listener before loading.
     */
    override fun loadInterstitialAd(params: AdUnitParams, context: Context, callback: InterstitialCallback) {
        val adKey = params.resolvePriceText() ?: ""
        val bundle = Bundle()
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.adUnitId)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.format)
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.computeRevenue())
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.getBidPrice())
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adKey)
        val existing = interstitialListeners[adKey]
        // A previous ad for this placement is still on screen
        if (existing != null && isFresh(adKey, existing.isShown())) {
            AdSdkInitializer.logger.logWarning(
                DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), adKey)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
            )
            callback.onInterstitialAdLoadFailed(bundle, AdError2.alreadyShowing())
            return
        }
        val listener = InterstitialAdListener(callback, bundle)
        listener.setBidToken(params.getBidToken())
        // Replaces any earlier listener for this key, so later callbacks and show failures use
        // this load's extras.
        interstitialListeners[adKey] = listener
        logInfo(
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), adKey)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(context).toString()
        )
        val kwaiAdLoaderManager = KwaiAdSDK.getKwaiAdLoaderManager()
        if (kwaiAdLoaderManager != null) {
            val adLoader = kwaiAdLoaderManager.buildInterstitialAdLoader(
                InterstitialAdConfig.Builder(listener).withAdListener(listener).build()
            )
            adLoader.loadAd(InterstitialAdRequest(adKey))
        } else {
            callback.onInterstitialAdLoadFailed(bundle, AdError2.notInitialized())
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * Starts the SDK and reports through callback.onInitResult, with 1 on success and 0 on
     * failure. The result arrives only when the SDK calls back.
     */
    override fun initialize(config: AdResponse, context: Context?, callback: InitCallback) {
        // Prefers the application context of the given context. When context is null, it falls
        // back to the context held by the base class.
        val appContext = if (context != null) context.applicationContext else this.context
        val serverParameters = config.getServerParameters()
        // Missing server values become empty strings, so the SDK is always called, even without an
        // app id or token.
        val appId = serverParameters.getString(appIdKey) ?: ""
        val token = serverParameters.getString(tokenKey) ?: ""
        KwaiAdSDK.init(
            appContext,
            SdkConfig.Builder().appId(appId).token(token).debug(DebugFlags.isDebug()).setInitCallback(object : KwaiInitCallback {
                override fun onFail(code: Int, msg: String) {
                    logInfo(
                        DecryptedAppender.appendDecrypted(
                            byteArrayOf(), byteArrayOf(),
                            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), msg), code
                        )
                            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(token)
                            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(appId).toString()
                    )
                    // Failure is logged with code, message, token and app id before reporting 0.
                    callback.onInitResult(0)
                }

                override fun onSuccess() {
                    logInfo(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + token +
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + appId
                    )
                    callback.onInitResult(1)
                }
            }).build()
        )
    }

    /**
     * Rewarded counterpart of showInterstitialAd. It sends a bid win, then shows, and turns any
     * exception, including a missing ad, into onRewardedAdFailedToShow with code -1.
     */
    override fun showRewardedAd(params: AdUnitParams, activity: Activity, callback: AdDisplayCallback) {
        val adKey = params.resolvePriceText() ?: ""
        val adUnitId = params.adUnitId ?: ""
        logInfo(
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilderUtils.appendChar('[').append(adUnitId), adKey)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
        )
        val ad: BiddableAd? = rewardedAds[adKey]
        try {
            if (ad != null) {
                val bidController = ad.getBidController()
                bidController?.sendBidWin(params.getDuration().toString())
            }
            // Throws when no rewarded ad was stored for the key. The catch below handles it.
            ad!!.show(activity)
        } catch (e: Exception) {
            val message = e.message ?: e.localizedMessage
            val reason = (message ?: StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
            logInfo(
                StringBuilderUtils.appendChar('[').append(adUnitId)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(reason).toString()
            )
            val bundle = rewardedListeners[adKey]?.extras ?: Bundle()
            if (bundle.size() == 0) {
                logInfo(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), adKey)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
                )
            }
            callback.onRewardedAdFailedToShow(bundle, AdError2(-1, reason))
        }
    }

    /**
     * Names of the server parameters that initialize reads the token and app id from.
     */
    private val tokenKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val appIdKey = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * The ad maps are written by the listeners' onAdLoaded and read by the show and bid-loss
     * methods. The listener maps are written by the load methods and emptied by removeListener.
     */
    private val rewardedAds = HashMap<String, RewardedAd>()
    private val interstitialAds = HashMap<String, LoaderMarker>()
    private val rewardedListeners = HashMap<String, RewardedAdListener>()
    private val interstitialListeners = HashMap<String, InterstitialAdListener>()

    companion object {
        // Held in a plain static field. getInstance is synchronized so concurrent first calls
        // create only one adapter.
        private var instance: KwaiMediationAdapter? = null
        
        // The resolver is used only by the call that creates the instance. Later calls return the
        // existing adapter and ignore their argument.
        @Synchronized
        fun getInstance(resolver: ActivityResolver): KwaiMediationAdapter {
            if (instance == null) {
                instance = KwaiMediationAdapter(resolver)
            }
            return instance!!
        }

        /** The pipeline's factory (AdCacheLoader.findCachedAd): the adapter as AbstractLogger. */
        fun create(resolver: ActivityResolver): AbstractLogger = getInstance(resolver)
    }

    /**
     * Receives SDK load and display events for one rewarded load and passes them to the mediation
     * callback with the shared extras. A new listener is created for every load, so its flags
     * start fresh each time.
     */
    inner class RewardedAdListener(
        private val listener: AdDisplayCallback, 
        val extras: Bundle
    ) : AdLoadCallback<RewardedAd>, RequestStateListener {
        
        private var shown: Boolean = false
        private var closed: Boolean = false
        /**
         * loadFlag limits onRewardEarned to once per show, rewardFlag limits onRewardedAdDismissed
         * to once per show, and showFlag makes onAdShow act only once per listener.
         */
        private val loadFlag = AtomicBoolean(false)
        private val rewardFlag = AtomicBoolean(false)
        private val showFlag = AtomicBoolean(false)
        private var adKey: String = ""
        private var reportKey: String = ""
        private var trackingId: String = ""
        private var bidToken: String = ""
        private var ecpmReportable: Boolean = true
        private var ecpm: Double? = null

        /**
         * Reads back values the load method put into the bundle, then adds one more string from
         * ScopeRules.lookupValue for the ad key. Because extras is the caller's bundle, that
         * addition is visible to everything holding it.
         */
        init {
            reportKey = extras.getString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()), ""
            )
            trackingId = extras.getString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()), ""
            )
            adKey = extras.getString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()), ""
            )
            ecpm = BundleReader.readDouble(byteArrayOf(), byteArrayOf(), extras)
            
            extras.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()), 
                ScopeRules.lookupValue(adKey)
            )
            loadFlag.set(false)
            rewardFlag.set(false)
        }

        override fun onAdLoaded(key: String?, ad: RewardedAd) {
            logInfo(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + rewardedAds[adKey] + 
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad.price
            )
            // Storing the ad under adKey is what makes showRewardedAd and reportRewardedBidLoss
            // able to find it.
            rewardedAds[adKey] = ad
            // The SDK price is divided by 1000 and written into extras alongside the raw price.
            // For example, a price of 1500 gives an ecpm of 1.5.
            ecpm = ad.price.toDouble() / 1000.0
            extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ecpm!!)
            extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ad.price.toDouble())
            listener.onRewardedAdLoaded(extras)
        }

        override fun onAdLoadFailed(key: String?, error: SdkError) {
            logInfo(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + rewardedAds[adKey]
            )
            // Goes through reportLoadFailure, so the closed check decides whether the callback is
            // told.
            reportLoadFailure(error.code, error.message)
        }

        override fun onAdClick() {
            logInfo(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + rewardedAds[adKey]
            )
            listener.onRewardedAdClicked(extras)
        }

        override fun onAdClose() {
            logInfo(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + rewardedAds[adKey]
            )
            shown = false
            // The first close after a show sends the dismissal. Further closes are ignored until
            // onAdShow resets rewardFlag.
            if (rewardFlag.compareAndSet(false, true)) {
                listener.onRewardedAdDismissed(extras)
            }
        }

        override fun onAdShow() {
            logInfo(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + rewardedAds[adKey]
            )
            // Only the first onAdShow notifies, stamps the key and reports eCPM. Repeats are just
            // logged.
            if (showFlag.compareAndSet(false, true)) {
                shown = true
                // Records the show time for the key. That time is part of what isFresh works from
                // when the load methods check for a repeat.
                markTimestamp(adKey)
                // Re-arms the reward and dismissal guards for this show.
                loadFlag.set(false)
                rewardFlag.set(false)
                listener.onRewardedAdShown(extras)
                // Uses the ecpm set by onAdLoaded, or the bundle value read in init if no load has
                // completed yet.
                reportEcpm(
                    reportKey, ecpm, 
                    NetworkType.typeFour.value, 
                    bidToken, ecpmReportable
                )
            } else {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }

        override fun onAdShowFailed(error: SdkError) {
            logInfo(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + rewardedAds[adKey]
            )
            listener.onRewardedAdFailedToShow(extras, AdError2(error.code, error.message))
        }

        override fun onAdImpression(impressionId: String?) {
            logInfo(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + rewardedAds[adKey]
            )
        }

        override fun onAdComplete() {
            logInfo(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + rewardedAds[adKey]
            )
        }

        /**
         * Reports a load error to the callback unless closed is set. The error is also logged.
         */
        fun reportLoadFailure(code: Int, msg: String) {
            if (!closed) {
                val error = AdError2(code, msg)
                logInfo(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error
                )
                listener.onRewardedAdFailedToLoad(extras, error)
            }
        }

        /**
         * onReady grants the reward here with an empty CounterEntry of count 0. The loadFlag guard
         * keeps a repeated onReady from granting it twice for one show.
         */
        override fun onReady() {
            logInfo(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + rewardedAds[adKey]
            )
            val reward = CounterEntry(0, "")
            if (loadFlag.compareAndSet(false, true)) {
                listener.onRewardEarned(extras, reward)
            }
        }

        /**
         * Read by loadRewardedAd when deciding whether a new load for this key is refused.
         */
        fun isShown(): Boolean = shown

        fun setBidToken(token: String) {
            bidToken = token
        }
    }

    /**
     * Interstitial counterpart of RewardedAdListener. It has the same init and load handling but
     * no once-only guards, so every show and close event reaches the callback.
     */
    inner class InterstitialAdListener(
        private val callback: InterstitialCallback, 
        val extras: Bundle
    ) : AdLoadCallback<LoaderMarker>, ExtendedMarker {
        
        private var shown: Boolean = false
        private var adKey: String = ""
        private var reportKey: String = ""
        private var trackingId: String = ""
        private var bidToken: String = ""
        private var ecpmReportable: Boolean = true
        private var ecpm: Double? = null

        init {
            reportKey = extras.getString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()), ""
            )
            trackingId = extras.getString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()), ""
            )
            ecpm = BundleReader.readDouble(byteArrayOf(), byteArrayOf(), extras)
            // The ad key is read after ecpm here. Both come from the same bundle, so the order
            // does not change the values.
            adKey = extras.getString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()), ""
            )
            extras.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()), 
                ScopeRules.lookupValue(adKey)
            )
        }

        override fun onAdLoaded(key: String?, ad: LoaderMarker) {
            logInfo(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + 
                interstitialAds.get(adKey) + 
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad.price
            )
            // Storing the ad under adKey is what makes showInterstitialAd and
            // reportInterstitialBidLoss able to find it.
            interstitialAds.put(adKey ?: "", ad)
            // Same conversion as in the rewarded listener. For example, a price of 250 gives an
            // ecpm of 0.25.
            ecpm = ad.price.toDouble() / 1000.0
            extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ecpm!!)
            extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ad.price.toDouble())
            callback.onInterstitialAdLoaded(extras)
        }

        override fun onAdLoadFailed(key: String?, error: SdkError) {
            val failure = AdError2(error.code, error.message)
            logInfo(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + failure
            )
            callback.onInterstitialAdLoadFailed(extras, failure)
        }

        override fun onAdClick() {
            logInfo(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + interstitialAds.get(adKey)
            )
            callback.onInterstitialAdClicked(extras)
        }

        override fun onAdClose() {
            logInfo(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + interstitialAds.get(adKey)
            )
            shown = false
            callback.onInterstitialAdClosed(extras)
        }

        /**
         * Each call marks the key's timestamp, notifies the callback and reports eCPM. Repeated
         * show events are therefore each reported.
         */
        override fun onAdShow() {
            logInfo(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + interstitialAds.get(adKey)
            )
            shown = true
            markTimestamp(adKey)
            callback.onInterstitialAdShown(extras)
            reportEcpm(
                reportKey ?: "", ecpm, 
                NetworkType.typeThree.value, 
                bidToken, ecpmReportable
            )
        }

        override fun onAdShowFailed(error: SdkError) {
            val failure = AdError2(error.code, error.message)
            logInfo(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + failure
            )
            callback.onInterstitialAdShowFailed(extras, failure)
        }

        override fun onAdImpression(impressionId: String?) {
            logInfo(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + interstitialAds.get(adKey)
            )
        }

        override fun onAdComplete() {
            logInfo(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + interstitialAds.get(adKey)
            )
        }

        /**
         * Checked by loadInterstitialAd before it replaces this listener with a new one.
         */
        fun isShown(): Boolean = shown

        fun setBidToken(token: String) {
            bidToken = token
        }
    }
}
