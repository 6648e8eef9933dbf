package unnamed

import android.os.Bundle
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.Frame
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.NativeListener
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class MintegralAdapter : AbstractLogger(), AdLifecycleListener, AdEventCallbacks, AdCallback, AdLoadListener2, AdRenderer {
    private var campaigns: HashMap<String, Campaign> = HashMap()
    private var interstitialHandlers: HashMap<String, MBBidNewInterstitialHandler> = HashMap()
    private var splashHandlers: HashMap<String, MBSplashHandler> = HashMap()
    private val bannerListeners: HashMap<String, BannerAdListener2>
    private val interstitialListeners: HashMap<String, InterstitialListener>
    private val appIdKey: String
    private val maxCount: Int

    // Relays Mintegral native ad callbacks to the listener and logs each one.
    inner class NativeAdCallback(private val listener: NativeAdListener, val extras: Bundle) : NativeListener.NativeAdListener {
        private var errored: AtomicBoolean = AtomicBoolean(false)
        private var loaded: AtomicBoolean = AtomicBoolean(false)
        private var price: Double? = null
        private var sessionId: String = ""
        private var sourceTag: String = ""
        private var adType: String = ""
        private var unitId: String = ""

        init {
            val string = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            adType = string
            val string2 = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            sourceTag = string2
            price = PriceParser.parsePrice(byteArrayOf(), byteArrayOf(), extras)
            val string3 = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            unitId = string3
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ScopeRules.lookupValue(unitId))
        }

        fun logEvent(s: String) {
            logInfo(StringBuilderUtils.appendChar('[').append(sourceTag).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(adType).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(NetworkType.networkType).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(unitId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(s).toString())
        }

        // Only the first call notifies the listener and reports the impression.
        fun completeLoad() {
            if (loaded.compareAndSet(false, true)) {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                markTimestamp(unitId)
                listener.onAdShown(extras)
                reportImpression(this@MintegralAdapter, if (adType === null) "" else adType!!, price, NetworkType.networkType.value, sessionId)
            } else {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }

        override fun onAdLoaded(list: MutableList<Campaign>?, i: Int) {
            logEvent(StringBuilder().append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(if (list !== null) list!!.size else null).append(',').append(i).toString())
            if (list !== null && list!!.size > 0) {
                getCampaigns(this@MintegralAdapter).put(unitId, list!!.get(0))
                listener.onAdExpired(extras)
            }
        }

        override fun onAdClick(campaign: Campaign?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onNativeAdClicked(extras)
        }

        override fun onAdFramesLoaded(list: MutableList<Frame>?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onAdLoadError(s: String) {
            if (errored.compareAndSet(false, true)) {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                listener.onAdFailedToLoad(extras, AdError2(getContext(this@MintegralAdapter), s))
            } else {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }

        override fun onLoggingImpression(i: Int) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        fun onAdDisplayed() {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onAdLoaded(extras)
        }

        fun updateSessionId(sessionId: String) {
            this.sessionId = sessionId
        }
    }
}
