package unnamed

import android.os.Bundle
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener
import com.bytedance.sdk.openadsdk.core.cache.StringFog

class AdManager2 : AbstractLogger(), AdLifecycleListener, AdEventCallbacks, AdLoadListener2, AdCallback, AdRenderer {

    private var interstitialAds = HashMap<String, PAGInterstitialAd>()

    private var nativeContainers = HashMap<String, ViewGroup>()

    private val appOpenListeners = HashMap<String, AppOpenAdListener>()

    private val nativeListeners = HashMap<String, NativeAdListener>()

    inner class NativeAdListener(
        private val callback: NativeAdCallback,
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
            price = PriceParser.parsePrice(byteArrayOf(), byteArrayOf(), extras)
            adId = extras.getString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                ""
            )
            // Stores the value resolved for the ad id back into the extras
            extras.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                AdIdResolver.lookupValue(adId)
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
                .append(AdSession.current())
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(adId)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(msg)
                .toString()
            this@AdManager2.logInfo(payloadMsg)
        }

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
            nativeAds[adId] = ad
            callback.onAdExpired(extras)
        }

        fun isCompleted(): Boolean = completed

        fun getPayload(): Any? = payload

        fun finishLoad() {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adId)
            reportAppOpenShow(
                placement,
                price, AdSession.current().id(),
                extraInfo, completed
            )
            callback.onAdShown(extras)
        }

    }
}
