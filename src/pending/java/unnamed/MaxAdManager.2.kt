package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import kotlin.jvm.internal.Ref

class MaxAdManager : AbstractLogger(), AdLifecycleListener, AdEventCallbacks, AdCallback, AdLoadListener2, AdRenderer {

    private var rewardedAds = hashMapOf<String, MaxRewardedAd>()
    private var interstitialAds = hashMapOf<String, MaxInterstitialAd>()
    private var bannerAds = hashMapOf<String, MaxAdView>()
    private var appOpenAds = hashMapOf<String, MaxAppOpenAd>()
    private var nativeAdViews = hashMapOf<String, MaxNativeAdView>()
    private var loadedAds = hashMapOf<String, MaxAd>()
    private var failedAds = hashMapOf<String, MaxAd>()
    private var nativeAds = hashMapOf<String, MaxAd>()

    private val interstitialListeners = hashMapOf<String, InterstitialAdListener?>()
    private val appOpenListeners = hashMapOf<String, AdEventForwarder?>()
    private val nativeAdListeners = hashMapOf<String, NativeAdCallback?>()

    private val adContainers = hashMapOf<String, ViewGroup?>()
    private val loadingFlags = hashMapOf<String, Boolean>()

    override fun onRequestWithContext(
        adUnitParams: AdUnitParams,
        context: Context,
        callback: AdLoadCallback
    ) {
        val key: String = adUnitParams.resolvePriceText() ?: ""

        val bundle = Bundle().apply {
            putString(StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ), adUnitParams.getAdUnitId())
            putString(StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ), adUnitParams.getFormat())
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
            callback.onAdLoadFailed(bundle, AdError2.defaults.noFill())
            return
        }

        val wrapper = AdEventForwarder(callback, bundle)
        appOpenListeners.put(key, wrapper)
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

        val sdk = Companion.initialize(context, adUnitParams)
        try {
            val adView = MaxAppOpenAd(key, sdk)
            appOpenAds.put(key, adView)
            adView.setListener(wrapper)
            adView.loadAd()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun showInterstitialAd(
        adUnitParams: AdUnitParams,
        activity: Activity,
        callback: InterstitialCallback
    ) {
        val key: String = adUnitParams.resolvePriceText() ?: ""
        val unitId: String = adUnitParams.getAdUnitId() ?: ""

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
        if (typed != null && typed.isReady()) {
            val json: String = BundleSerializer.serializer.readString(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), adUnitParams.getServerParameters()
            ) ?: ""
            if (json.length > 0) {
                val placement = AdTracker.instance.buildInfoString(loadedAds.get(key), json, activity)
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

            val extras = interstitialListeners.get(key)?.getExtras() ?: Bundle()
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
            callback.onShowError(extras, AdError2.defaults.notReady())
        }
    }

    override fun showBannerAd(
        adUnitParams: AdUnitParams,
        activity: Activity,
        adView: BannerAdCallback,
        container: ViewGroup?
    ) {
        val key: String = adUnitParams.resolvePriceText() ?: ""
        val unitId: String = adUnitParams.getAdUnitId() ?: ""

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

        if (adViewForKey != null) {
            val nonNullAdView = adViewForKey
            val json: String = BundleSerializer.serializer.readString(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), adUnitParams.getServerParameters()
            ) ?: ""
            if (json.length > 0) {
                val placement = AdTracker.instance.buildInfoString(failedAds.get(key), json, activity)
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

            if (container != null) {
                val flag = Ref.BooleanRef()
                val viewTreeObserver = nonNullAdView.viewTreeObserver
                if (viewTreeObserver != null) {
                    viewTreeObserver.addOnDrawListener(object : ViewTreeObserver.OnDrawListener {
                        override fun onDraw() {
                            onVisibilityChanged(flag, container, this@MaxAdManager, nonNullAdView)
                        }
                    })
                }

                val focusObserver = nonNullAdView.viewTreeObserver
                if (focusObserver != null) {
                    val impl = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
                        onVisibilityUpdate(this@MaxAdManager, container, nonNullAdView, hasFocus)
                    }
                    focusObserver.addOnWindowFocusChangeListener(impl)
                }

                // Detach the banner from any previous parent before attaching it to the container
                try {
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
            val extras = getAdCallbacks(this)[key]?.getExtras() ?: Bundle()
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
            adView.onShowError(extras, AdError2.defaults.notReady())
        }
    }
}
