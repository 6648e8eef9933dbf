package unnamed

import android.os.Bundle
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.HashMap

class AdManager2 : AbstractLogger(), AdEventCallbacks, AdRenderer,
    AdLifecycleListener, AdCallback {

    private var bannerContainers = HashMap<String, ViewGroup>()
    private var interstitialAds = HashMap<String, PAGInterstitialAd>()
    private var rewardedAds = HashMap<String, PAGRewardedAd>()
    private var bannerAds = HashMap<String, PAGBannerAd>()
    private var nativeAds = HashMap<String, PAGNativeAd>()
    private var nativeContainers = HashMap<String, ViewGroup>()
    private var splashContainers = HashMap<String, ViewGroup>()

    // Relays the load result and the interaction events of an app-open ad to the callback.
    inner class AppOpenListener(
        private val callback: AdLoadCallback,
        val bundle: Bundle
    ) : PAGAppOpenAdLoadListener {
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
            price = PriceParser.parsePrice(byteArrayOf(), byteArrayOf(), bundle)
            placement = bundle.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), AdTag.lookupValue(placement!!))
        }

        override fun onAdLoaded(ad: PAGAppOpenAd?) {
            appOpenAds[placement!!] = ad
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
                    markTimestamp(placement)
                    callback.onShowed(bundle)
                    val tyAdNetwork = NetworkType.typeSeven.value
                    reportAppOpenShow(this@AdManager2, adUnitId ?: "", price, tyAdNetwork, adId, ready)
                }

                private fun notifyDismissed() {
                    shown = false
                    callback.onDismissed(bundle)
                }
            })
            logMessage(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad)
            callback.onLoadSuccess(bundle)
        }

        override fun onError(code: Int, message: String) {
            if (failed) return
            val error = AdError2(code, message)
            logMessage(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error)
            callback.onLoadFailure(bundle, error)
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

}
