package unnamed

import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.HashMap

class AdManager2 : AbstractLogger(), AdLifecycleListener, AdEventCallbacks, AdLoadListener2, AdCallback, AdRenderer {
    private val rewardedListeners = HashMap<String, RewardedLoadListener>()
    // 广告实例缓存
    private var rewardedAds: HashMap<String, PAGRewardedAd> = HashMap()
    private var interstitialAds: HashMap<String, PAGInterstitialAd?> = HashMap()

    private var bannerAds: HashMap<String, PAGBannerAd> = HashMap()

    private var bannerContainers: HashMap<String, ViewGroup> = HashMap<String, ViewGroup>()
    private var nativeContainers: HashMap<String, ViewGroup> = HashMap()
    private var splashContainers: HashMap<String, ViewGroup> = HashMap()


    inner class InterstitialLoadListener(adapterCallback: InterstitialCallback, serverParameters: Bundle) :
        PAGInterstitialAdLoadListener {

        private val loadCallback: InterstitialCallback

        /**
         * 当前广告是否正在展示
         */
        var adShowing = false

        /**
         * 是否已经回调了广告加载失败
         */
        var errorReported = false

        /**
         * 该广告是否已成功加载
         */
        private var adLoaded = false

        /**
         * 扩展字段
         */
        var extraTag: String


        /**
         * 从广告扩展信息中读取的原始值
         */
        var mediaExtraValue : Any? = null

        /**
         * 该广告对应的服务器参数
         */
        val extras : Bundle

        /** 是否携带价格 */
        var hasPrice: Boolean = false
            private set

        private var adSlotId: String
        private var placementId: String?
        private var adSource: String?

        private var price : Double? = null

        init {
            this.loadCallback= adapterCallback
            adSlotId = ""
            placementId = ""
            adSource = ""
            extraTag = ""
            placementId =serverParameters.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            adSource =serverParameters.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            price =PriceParser.parsePrice(byteArrayOf(), byteArrayOf(), serverParameters)
            adSlotId =serverParameters.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")

            serverParameters.putString(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                ScopeRules.lookupValue(adSlotId)
            )
            this.extras=serverParameters

        }

        override fun onAdLoaded(ad: PAGInterstitialAd?) {
            adLoaded = true
            interstitialAds[adSlotId] = ad

            // 插屏的价格在这个阶段获取
            try {
                // 从广告对象的扩展信息中读取
                mediaExtraValue =ad?.mediaExtraInfo?.get(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                logMessage("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${mediaExtraValue}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}")
            } catch (e: Exception) {
                e.printStackTrace()
                logMessage("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${mediaExtraValue}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${e.message}")
            }

            if (mediaExtraValue != null && !TextUtils.isEmpty(mediaExtraValue.toString())) {
                try {
                    hasPrice=true
                    price = mediaExtraValue.toString().toDouble() / 1000
                    extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), price!!)
                    extras.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), mediaExtraValue.toString().toDouble())
                    logMessage("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${price}")
                } catch (e: Exception) {
                    // 如果转换失败，打印错误日志，并将该值置空
                    logMessage("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${mediaExtraValue}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${e.message}")
                    mediaExtraValue = null
                }
            }

            // 设置广告交互监听器
            ad?.setAdInteractionListener(object :
                PAGInterstitialAdInteractionListener {
                override fun onAdShowed() {
                    logMessage("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${ad.toString()}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${loadCallback}")
                    adShowing = true
                    markTimestamp(adSlotId)
                    loadCallback.onInterstitialAdShowed(extras)
                    // 客户端汇报
                    reportAppOpenShow(
                        (placementId ?: ""),
                        price,
                        NetworkType.typeThree.value,
                        extraTag,
                        hasPrice
                    )
                }

                override fun onAdClicked() {
                    logMessage("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${ad.toString()}")
                    loadCallback.onInterstitialAdClicked(extras)
                }

                override fun onAdDismissed() {
                    adShowing = false
                    logMessage("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${ad.toString()}")
                    loadCallback.onInterstitialAdDismissed(extras)
                }
            })
            logMessage("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$ad")
            loadCallback.onInterstitialAdLoaded(extras)
        }

        override fun onError(code: Int, msg: String) {
            val (first, second ) = AdErrorMapper.mapError(adLoaded, code)
            logMessage("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$second$msg")
            // 根据error的类型回调给Gromore
            when (second) {
                0 -> {
                    if (!errorReported) {
                        val error = AdError2(code, msg)
                        logMessage("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$error")
                        loadCallback.onInterstitialAdLoadFailed(extras,error )

                        // 设置为已上报状态，避免重复上报
                        errorReported = true
                    }
                }
                1 -> {
                    adShowing = false
                    logMessage("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$first")
                    val error = AdError2(code, first)
                    loadCallback.onInterstitialAdShowFailed(extras,error)
                }
            }
        }

        fun logMessage(message: String) {
            logInfo("[$adSource" + StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                    "$placementId" + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + "${NetworkType.typeThree}"
                        +StringFog.decrypt(byteArrayOf(), byteArrayOf())+"$adSlotId" + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + message
            )
        }
    }

}
