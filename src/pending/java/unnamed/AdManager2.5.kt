package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.applovin.mediation.adapter.MaxAdapterError
import com.bytedance.sdk.openadsdk.api.PAGClientBidding
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.HashMap

class AdManager2 : AbstractLogger(), AdLifecycleListener, AdEventCallbacks, AdLoadListener, AdCallback, AdRenderer {
    companion object {
        private var instance: AdManager2? = null
    }

    private var rewardedAds: HashMap<String, PAGRewardedAd> = hashMapOf()
    private var interstitialAds: HashMap<String, PAGInterstitialAd> = hashMapOf()
    private var bannerAds: HashMap<String, PAGBannerAd> = hashMapOf()
    private var nativeAds: HashMap<String, PAGNativeAd> = hashMapOf()
    private var bannerContainers = hashMapOf<String, ViewGroup>()
    private var nativeContainers = hashMapOf<String, ViewGroup>()
    private var splashContainers = hashMapOf<String, ViewGroup>()

    private val rewardedListeners = hashMapOf<String, RewardedLoadListener>()
    private val nativeListeners = hashMapOf<String, NativeAdListener>()


    override fun showRewardedAd(params: AdUnitParams, activity: Activity, callback: AdDisplayCallback) {
        val placement = params.resolvePriceText()
        val key = params.getAdUnitId() ?: ""
        val ttId = (placement ?: "")
        val ad = rewardedAds[ttId]
        val listener: RewardedLoadListener? = rewardedListeners[ttId]
        if (listener?.getExtraValue() != null) {
            if (ad != null) {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + params.getDurationMillis())
                ad.win(params.getDurationMillis())
            } else {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }
        logInfo(
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilderUtils.appendChar('[').append(key), ttId)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
        )
        if (ad != null) {
            ad.show(activity)
        } else {
            // Fallback is only built here, not invoked.
            val reportMissingAd = {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                val listener = rewardedListeners[ttId]
                val extras = listener?.getExtras() ?: Bundle()
                if (extras.size() == 0) {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ttId + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }
                callback.onResult(extras, AdError.adNotReady())
            }
        }
    }


    fun makeVisible(tag: View?, child: ViewGroup?) {
        child?.let { parent ->
            parent.visibility = View.VISIBLE
            tag?.let { v ->
                v.visibility = View.VISIBLE
            }
        }
    }

    override fun attachListener(event: AdEvent) {
        val key = event.getFallbackUnit()?.getSession()?.getRequestJson() ?: ""

        if (nativeListeners[key]?.getPayload() != null) {
            val savedBzuListen = nativeListeners[key]
            if (savedBzuListen?.isCompleted() == true) {
                if (key.isNotEmpty()) {
                    val bidding: PAGClientBidding? = nativeAds[key]
                    bidding?.let { ad -> // 使用安全调用操作符是为了确保在 ad 不为 null 时执行
                        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.unitAmount() + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.getCurrency())
                        // 竞价失败回传
                        ad.loss(
                            event.unitAmount(),
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            event.getCurrency()
                        )

                    } ?: run {
                        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    }
                } else {
                    AdLogger.warn(logTag(), StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.getFallbackUnit())
                }
            }
        }
    }

    override fun showAd(param: AdUnitParams, activity: Activity, callback: NativeAdShowCallback, adContainer: ViewGroup?) {
        val key = param.getAdUnitId()
        val format = param.getFormat()
        val price = param.computeRevenue()
        val priceText = param.resolvePriceText() ?: ""
        val error: Bundle = Bundle().apply {
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), key)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), format)
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), price)
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), priceText)
        }

        // 从 nativeAds 中获取 PAGNativeAd 对象的广告数据
        val nativeAdData = nativeAds[priceText]?.getNativeAdData()

        if (nativeAdData == null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onAdFailedToShow(error, AdError.adNotAvailable())
            return
        }

        // 安全赋值
        if (adContainer != null) {
            nativeContainers[priceText] = adContainer
        }

        val currentContainer = nativeContainers[priceText]
        val hostActivity: ViewGroup? = splashContainers[priceText]
        if (hostActivity == null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onAdFailedToShow(error, AdError.adNotAvailable())
            return
        }
        // 确保 currentContainer 不为 null
        currentContainer?.let { container ->
            try {
                // 调用 createNativeView 创建广告视图
                val adView: ViewGroup? = createNativeView(hostActivity, priceText, nativeAdData, activity)

                val bzuListen = nativeListeners[priceText]
                val savedIntAd: PAGClientBidding? = nativeAds[priceText]
                if (savedIntAd != null && bzuListen?.getPayload() != null) {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + param.getDurationMillis())
                    // 竞价获胜回传
                    savedIntAd.win(
                        param.getDurationMillis()
                    )
                } else {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }

                try {
                    // 移除容器中的所有视图
                    container.removeAllViews()

                    // 安全处理父视图
                    if (adView?.parent != null) {
                        (adView.parent as ViewGroup).removeView(adView)
                    }
                } catch (e: Exception) {
                    logDebug(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.localizedMessage)  // 打印异常信息
                }

                // 将广告视图添加到容器
                container.addView(adView)
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + container.visibility)
                bzuListen?.finishLoad()
            } catch (e: Exception) {
                e.printStackTrace()
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message + " ")
                // 通知广告显示失败
                callback.onAdFailedToShow(
                    error,
                    AdError(MaxAdapterError.AD_DISPLAY_FAILED.code, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e.message + " ")
                )
            }
        } ?: run {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onAdFailedToShow(
                error,
                AdError(MaxAdapterError.AD_DISPLAY_FAILED.code, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            )
        }
    }
}
