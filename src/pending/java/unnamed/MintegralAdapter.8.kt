package unnamed

import android.os.Bundle
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBridgeIds
import java.util.concurrent.atomic.AtomicBoolean

// Adapter state maps and the banner listener that reports loads, impressions, clicks and failures.
class MintegralAdapter : AbstractLogger(),
    AdLifecycleListener,
    AdEventCallbacks,
    AdCallback,
    AdLoadListener2,
    AdRenderer {
    private val interstitialListeners = HashMap<String, InterstitialListener>()
    private val splashListeners = HashMap<String, SplashAdLoader>()
    private val bannerListeners = HashMap<String, BannerAdListener2>()
    private var rewardVideoHandlers = HashMap<String, MBBidRewardVideoHandler>()
    private var splashHandlers = HashMap<String, MBSplashHandler>()
    private var campaigns = HashMap<String, Campaign?>()
    private var container: ViewGroup? = null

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

        init {
            placementName = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            tag = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            price = PriceParser.parsePrice(byteArrayOf(), byteArrayOf(), extras)
            unitId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            extras.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                ScopeRules.lookupValue(unitId)
            )
        }

        fun setSessionId(value: String) { sessionId = value }
        fun getExtras(): Bundle = extras

        fun notifyAdReady() {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onAdReady(extras)
        }

        override fun onLoadSuccessed(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onAdLoaded(bannerViews[unitId]!!.rootView, extras)
        }

        override fun onLoadFailed(ids: MBridgeIds?, errorMsg: String) {
            if (!failed.compareAndSet(false, true)) {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf())); return
            }
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            shown.set(false)
            listener.onAdLoadFailed(extras, AdError2(context, errorMsg))
        }

        override fun onLogImpression(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            reportImpression()
        }

        override fun onCloseBanner(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onClick(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onAdClicked(extras)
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
            if (shown.compareAndSet(false, true)) {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                markTimestamp(unitId)
                listener.onAdImpression(extras)
                logEvent(placementName, price, NetworkType.current().value, sessionId)
            } else {
                logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }

        fun logEvent(stage: String) {
            logInfo("[${tag}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${placementName}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${NetworkType.current()}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${unitId}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${stage}")
        }
    }
}
