package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.HashMap
import kotlin.jvm.internal.Ref

// This file holds part of the AdManager2 class: its caches of loaded ads and containers,
// its listener maps, event reporting, visibility helpers, the app-open load flow and the
// interstitial show flow. Members used here but declared in other parts of the class:
// fun showContainer(view: View, group: ViewGroup)
// fun hideViews(view: View, group: ViewGroup)
class AdManager2 private constructor(resolver: ActivityResolver) : AbstractLogger(resolver), AdLifecycleListener, AdEventCallbacks, AdLoadListener2, AdCallback, AdRenderer {

    // --- Ad cache maps ---
    // These store loaded ad objects keyed by placement, so each ad unit gets its own instance.
    private var rewardedAds: HashMap<String, PAGRewardedAd> = HashMap()
    private var interstitialAds: HashMap<String, PAGInterstitialAd> = HashMap()
    private var appOpenAds: HashMap<String, PAGAppOpenAd> = HashMap()
    private var bannerAds: HashMap<String, PAGBannerAd> = HashMap()
    private var nativeAds: HashMap<String, PAGNativeAd> = HashMap()
    private var bannerContainers: HashMap<String, ViewGroup> = HashMap()
    private var nativeContainers: HashMap<String, ViewGroup> = HashMap()
    private var splashContainers: HashMap<String, ViewGroup> = HashMap()

    // --- Listener maps ---
    // Listeners per placement for each ad format.
    private val rewardedListeners: HashMap<String, RewardedLoadListener> = HashMap()
    private val interstitialListeners: HashMap<String, InterstitialLoadListener> = HashMap()
    private val appOpenListeners: HashMap<String, AppOpenListener> = HashMap()
    private val bannerListeners: HashMap<String, BannerAdListener2> = HashMap()
    private val nativeListeners: HashMap<String, NativeAdListener> = HashMap()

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
        AdEventReporter.getInstance().report(event)
    }

    companion object {

        private var instance: AdManager2? = null

        // --- Visibility handling helpers ---

        private fun handleContainerVisibility(
            adManager2: AdManager2,
            container: ViewGroup,
            ad: View,
            isVisible: Boolean
        ) {
            if (isVisible) {
                val message = run {
                    val parts = byteArrayOf()
                    val key = byteArrayOf()
                    StringFog.decrypt(parts, key)
                }
                adManager2.logInfo(message)
                if (container.visibility == 0) {
                    adManager2.showContainer(ad, container)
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
                adManager2.showContainer(ad, container)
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
    override fun onRequestWithContext(j: AdUnitParams, context: Context, listener: AdLoadCallback) {
        // Extract the ad unit ID and price from the params.
        val adUnitId = j.resolvePriceText() ?: ""
        val extras = Bundle()
        extras.putString(run {
            val parts = byteArrayOf()
            val key = byteArrayOf()
            StringFog.decrypt(parts, key)
        }, j.getAdUnitId())
        extras.putString(run {
            val parts = byteArrayOf()
            val key = byteArrayOf()
            StringFog.decrypt(parts, key)
        }, j.getFormat())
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

        val cachedListener = appOpenListeners[adUnitId]

        if (cachedListener != null && isFresh(adUnitId, cachedListener.isShown())) {
            val builder = StringBuilder()
            logDebug(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, adUnitId).append(run {
                val parts = byteArrayOf()
                val key = byteArrayOf()
                StringFog.decrypt(parts, key)
            }).toString())
            listener.onLoadError(extras, AdErrorCode.DEFAULT.toAdError())
            return
        }

        // Wrap the incoming listener with a tracked listener.
        val trackedListener = AppOpenListener(listener, extras)
        trackedListener.setAdId(j.getPlacement())

        appOpenListeners[adUnitId] = trackedListener

        trackedListener.logMessage(run {
            val parts = byteArrayOf()
            val key = byteArrayOf()
            StringFog.decrypt(parts, key)
        } + context)

        val request = PAGAppOpenRequest()
        request.setTimeout(3000)
        PAGAppOpenAd.loadAd(adUnitId, request, trackedListener)
    }

    override fun showInterstitialAd(j: AdUnitParams, activity: Activity, callback: InterstitialCallback) {
        // Extract the ad unit ID.
        val adUnitId = j.resolvePriceText() ?: ""

        // Safely derive a label from the ad unit ID for log messages.
        var safeAdUnitId = ""
        j.getAdUnitId()?.let { safeAdUnitId = it }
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

        val cachedListener = interstitialListeners[adUnitId]
        val cachedAd = interstitialAds[adUnitId]

        // Signal win() before showing when the listener holds a value.
        if (cachedListener?.getMediaExtraValue() != null) {
            if (cachedAd != null) {
                logInfo(run {
                    val parts = byteArrayOf()
                    val key = byteArrayOf()
                    StringFog.decrypt(parts, key)
                } + j.getDurationMillis())

                cachedAd.win(j.getDurationMillis())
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
            val onDemandExtras = loadListener?.getExtras() ?: Bundle()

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

            callback.onError(onDemandExtras, AdErrorCode.DEFAULT.toNotReadyError())
        }
    }

}
