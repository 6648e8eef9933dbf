package unnamed

import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.core.cache.StringFog

class AdManager2 private constructor(lifecycleListener: ActivityResolver) : AdLoadListener2,
    AdEventCallback2, AdCallback, AdRenderer, AdLifecycleListener,
    AbstractLogger() {
    private var rewardedAds: HashMap<String, PAGRewardedAd> = HashMap()
    private var interstitialAds: HashMap<String, PAGInterstitialAd> = HashMap()
    private var appOpenAds: HashMap<String, PAGAppOpenAd> = HashMap()
    private var bannerAds: HashMap<String, PAGBannerAd> = HashMap()
    private var nativeAds: HashMap<String, PAGNativeAd> = HashMap()
    private var nativeContainers: HashMap<String, ViewGroup?> = HashMap()
    private val rewardedListeners: HashMap<String, RewardedAdListener2> = HashMap()
    private val interstitialListeners: HashMap<String, InterstitialAdListener2> = HashMap()
    private val bannerListeners: HashMap<String, BannerAdListener2> = HashMap()

    val sdkVersion: String
        get() = PAGSdk.getSDKVersion()

    override fun cancelRequest(request: AdRequest) {
        // Nothing to do here.
    }

    inner class BannerAdListener2 : PAGBannerAdLoadListener,
        PAGBannerAdInteractionListener {
        private val callback: BannerAdCallback
        private var price: Any? = null
        private var isLoaded = false
        private var isFailCalled = false
        private var placementId: String = ""
        private var adTag: String = ""
        private var tag: String = ""
        private var sceneId: String = ""
        private val extras: Bundle
        private var priceVal: Double? = null

        constructor(callback: BannerAdCallback, extras: Bundle) {
            this.callback = callback
            this.extras = extras
            placementId = ""
            adTag = ""
            tag = ""
            sceneId = ""
            adTag = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            tag = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            priceVal =
                PriceParser.parse(byteArrayOf(), byteArrayOf(), extras)
            placementId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            extras.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                ScopeRules.lookupValue(placementId)
            )
        }

        override fun onAdLoaded(bannerAd: PAGBannerAd) {
            bannerAds[placementId] = bannerAd
            try {
                val agency: Map<String, Any>? = bannerAd.getMediaExtraInfo()
                price = if (agency != null) agency[StringFog.decrypt(byteArrayOf(), byteArrayOf())] else null
                log(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + price +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
            } catch (e: Exception) {
                e.printStackTrace()
                log(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + price +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message
                )
            }

            if (!TextUtils.isEmpty(price.toString())) {
                try {
                    isLoaded = true
                    priceVal = price.toString().toDouble() / 1000.0
                    extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), priceVal!!)
                    extras.putDouble(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        price.toString().toDouble()
                    )
                    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + priceVal)
                } catch (e: Exception) {
                    log(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + price +
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message
                    )
                    price = null
                }
            }

            bannerAd.setAdInteractionListener(this)
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + bannerAd)
            callback.onBannerLoaded(bannerAd.getBannerView(), extras)
        }

        override fun onError(code: Int, message: String) {
            if (!isFailCalled) {
                val error = AdError2(code, message)
                log(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + error +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placementId
                )
                callback.onLoadFailed(extras, error)
                isFailCalled = true
            }
        }

        override fun onAdDismissed() {
            notifyDismissed()
        }

        override fun onAdShowed() {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placementId)
            callback.onShown(extras)
            this@AdManager2.reportAppOpenShow(
                adTag,
                priceVal,
                NetworkType.typeTwo().value,
                sceneId,
                isLoaded
            )
        }

        override fun onAdClicked() {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placementId)
            callback.onClicked(extras)
        }

        fun notifyDismissed() {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placementId)
            callback.onDismissed(extras)
        }

        fun setIsFailCalled(isFailCalled: Boolean) {
            this.isFailCalled = isFailCalled
        }

        fun getIsLoaded(): Boolean {
            return isLoaded
        }

        fun getPrice(): Any? {
            return price
        }

        fun getExtras(): Bundle {
            return extras
        }

        fun setSceneId(sceneId: String) {
            this.sceneId = sceneId
        }

        fun log(message: String) {
            this@AdManager2.logInfo(
                "[" + tag + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adTag +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + NetworkType.typeTwo() +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placementId +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + message
            )
        }
    }

    companion object {
        private var instance: AdManager2? = null

        @Synchronized
        fun sharedInstance(lifecycleListener: ActivityResolver): AdManager2 {
            if (instance == null) {
                instance = AdManager2(lifecycleListener)
            }
            return instance as AdManager2
        }
    }
}
