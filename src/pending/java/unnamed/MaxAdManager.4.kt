package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.HashMap

class MaxAdManager : AbstractLogger(),
    AdLifecycleListener,
    AdEventCallbacks,
    AdCallback,
    AdLoadListener2,
    AdRenderer {

    companion object {
        private var sdk: AppLovinSdk? = null
    }

    private var rewardedAds = HashMap<String, MaxRewardedAd>()
    private var interstitialAds = HashMap<String, MaxInterstitialAd>()
    private var bannerAds = HashMap<String, MaxAdView>()
    private var nativeAdViews = HashMap<String, MaxNativeAdView>()
    private var loadedAds2 = HashMap<String, MaxAd>()
    private var adViewCallbacks = HashMap<String, AdViewCallback>()
    private val rewardedListeners = HashMap<String, RewardedAdListener>()
    private val interstitialListeners = HashMap<String, InterstitialAdListener>()
    private val fullscreenListeners = HashMap<String, FullscreenAdListener>()
    private val nativeAdListeners = HashMap<String, NativeAdCallback>()
    private val adContainers = HashMap<String, ViewGroup>()

    override fun loadInterstitial(j: AdUnitParams, context: Context, bu: InterstitialCallback) {
        val s = j.resolvePriceText() ?: ""
        val bundle = Bundle()
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), j.adUnitId)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), j.format)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), s)
        val tracker = AdTracker
        val z = tracker.isReady(j)
        tracker.applySdkSettings(z, s, sdk?.settings)
        val ye = interstitialListeners[s]
        if (ye != null && isLoadPending(s, ye.requestTime())) {
            val stringBuilder = StringBuilder()
            logDebug(
                DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), stringBuilder, s)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
            )
            bu.onAdLoadFailed(bundle, AdError2.loadInProgress())
            return
        }
        val listener = InterstitialAdListener(bu, bundle)
        interstitialListeners[s] = listener
        listener.setLoaded(false)
        // Unlimited retries when the tracker reports the unit as ready
        listener.setMaxRetries(if (z) Int.MAX_VALUE else 0)
        val sdk = Companion.obtainSdk(context, j)
        val ad = MaxInterstitialAd(s, sdk, context)
        interstitialAds[s] = ad
        ad.setListener(listener)
        val builder = StringBuilder()
        val builder2 = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, s)
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        listener.logMessage(builder2.append(context).toString())
        ad.loadAd()
    }

    override fun initialize(q: AdResponse, context: Context?, yx: Initializer.InitCallback) {
        if (sdk != null && sdk!!.isInitialized) {
            yx.onResult(1)
            return
        }
        val applicationContext = if (context != null) context.applicationContext else this.context
        val sdkKey = q.serverParameters.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())) ?: ""
        if (sdkKey.isEmpty()) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            yx.onResult(0)
            return
        }
        try {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + sdkKey + "]")
            TimestampTracker.getInstance().markTime(q.adUnitId, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val configuration = AppLovinSdkInitializationConfiguration.builder(sdkKey, applicationContext)
                .setMediationProvider(StringFog.decrypt(byteArrayOf(), byteArrayOf())).build()
            sdk = AppLovinSdk.getInstance(applicationContext)
            sdk?.settings?.userIdentifier = DeviceIdProvider.getOrCreateId(applicationContext)
            sdk?.settings?.setVerboseLogging(Logger2.isVerbose())
            sdk?.initialize(configuration) { onSdkInitialized(this, q, yx, it) }
        } catch (e: Throwable) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message)
            sendAdEvent(q, 0)
            yx.onResult(0)
        }
    }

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
            var impressionData = ParamReader.readString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), j.serverParameters) ?: ""
            if (impressionData.isNotEmpty()) {
                impressionData = AdTracker.buildInfoString(loadedAds2[s], impressionData, activity)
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
            val extras = k?.extras ?: Bundle()
            if (extras.size() == 0) {
                val builder1 = StringBuilder()
                logInfo(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder1, s)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
                )
            }
            e.onShowFailed(extras, AdError2.adNotReady())
        }
    }

}
