package unnamed

import android.os.Bundle
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.pow

class MaxAdManager : AdCallback(), RewardedAdProvider, InterstitialAdProvider, BannerAdProvider,
    AppOpenAdProvider, NativeAdProvider {

    private var rewardedAds = HashMap<String, MaxRewardedAd>()

    private var interstitialAds = HashMap<String, MaxInterstitialAd>()
    private var bannerAds = HashMap<String, MaxAdView>()
    private var appOpenAds = HashMap<String, MaxAppOpenAd>()
    private var loadedAds = HashMap<String, MaxAd>()
    private var loadedAds2 = HashMap<String, MaxAd>()
    private var clickedAds = HashMap<String, MaxAd>()
    private val interstitialListeners = HashMap<String, InterstitialAdListener>()
    private val bannerListeners = HashMap<String, BannerAdListener>()
    private val appOpenListeners = HashMap<String, AppOpenAdListener>()
    private val nativeAdListeners = HashMap<String, NativeAdListener>()
    private val nativeAdLoaders = HashMap<String, MaxNativeAdLoader>()


    inner class RewardedAdListener(
        private val appIdInit: AdDisplayCallback,
        val stateManager: Bundle
    ) : MaxRewardedAdListener {
        var isShowing = false
            private set
        var retryCount = 0
        var loadFailureReported = false
        private val rewardPending = AtomicBoolean(false)
        private val finishPending = AtomicBoolean(false)
        private var placementId = ""
        private var adSource = ""
        private var adUnit = ""

        init {
            adSource = stateManager.getString(
                StringFog.decrypt(
                    byteArrayOf(), byteArrayOf()
                ), ""
            )
            adUnit = stateManager.getString(
                StringFog.decrypt(
                    byteArrayOf(), byteArrayOf()
                ), ""
            )
            placementId = stateManager.getString(
                StringFog.decrypt(
                    byteArrayOf(), byteArrayOf()
                ), ""
            )
            stateManager.putString(
                StringFog.decrypt(
                    byteArrayOf(), byteArrayOf()
                ),
                UtilsAction.lookupValue(placementId)
            )
            // 重置状态
            rewardPending.set(false)
            finishPending.set(false)
        }

        override fun onAdClicked(ad: MaxAd) {
            log(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + ad
            )
            trackAd(ad)
            appIdInit.onRewardedAdClicked(stateManager)
            val adSource=adSource
            if (adSource != null) {
                AdTracker.instance.trackClick(ad, adSource)
            }
            val networkName = ad.networkName!!

            // 特定网络在已发放奖励后被点击时，补发关闭回调
            when {
                networkName.contains(StringFog.decrypt(byteArrayOf(),
                    byteArrayOf()), true) && rewardPending.get() -> {
                    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    dispatchDismissed(ad)
                }
            }

            // Event tracking
            Logger2.logInfo(
                StringFog.decrypt(
                    byteArrayOf(), byteArrayOf()
                ),
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + ad.creativeId
            )
            EventReporter.instance.reportSimpleEvent(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ),
                EventReporter.instance.buildEventParams(
                    ad.creativeId.toString(),
                    NetworkType.typeFour.value,
                    ad.networkName
                )
            )
        }

        override fun onAdDisplayFailed(ad: MaxAd, adError: MaxError) {
            isShowing = false
            log(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + adError + " " + ad
            )

            trackAd(ad)
            appIdInit.onRewardedAdDisplayFailed(stateManager, createAdapterError(adError))
        }

        override fun onAdDisplayed(ad: MaxAd) {
            log(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + ad
            )
            isShowing = true
            onPlacementDisplayed(placementId)

            rewardPending.set(false)
            finishPending.set(false)

            trackAd(ad)
            appIdInit.onRewardedAdDisplayed(stateManager)
            updateAdForPlacement(ad, NetworkType.typeFour.value)

            val adSource=adSource
            if (adSource != null) {
                AdTracker.instance.trackImpression(ad, adSource)
            }

            Logger2.logInfo(
                StringFog.decrypt(
                    byteArrayOf(), byteArrayOf()
                ), StringFog.decrypt(
                    byteArrayOf(), byteArrayOf()
                ) + ad.creativeId
            )

            EventReporter.instance.reportEvent(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ),
                EventReporter.instance.buildEventParams(
                    ad.creativeId.toString(),
                    NetworkType.typeFour.value,
                    ad.networkName
                ),
                ad.revenue.toString()
            )
        }

        override fun onAdHidden(ad: MaxAd) {
            isShowing = false
            log(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + ad
            )
            dispatchDismissed(ad)
        }

        override fun onAdLoadFailed(unitId: String, adError: MaxError) {
            log(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + adError.message
            )

            if (!loadFailureReported) {
                val error = createAdapterError(adError)
                log(
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + error
                )
                appIdInit.onRewardedAdLoadFailed(stateManager, error)
                loadFailureReported = true
            }

            if (retryCount < 3) {
                // 指数退避：2s、4s、8s
                val delay = (2.0.pow(retryCount.toDouble()) * 2 * 1000).toLong()
                retryCount++
                MainThreadExecutor.schedule({
                    log(
                        StringFog.decrypt(
                            byteArrayOf(), byteArrayOf()
                        ) + delay + StringFog.decrypt(
                            byteArrayOf(), byteArrayOf()
                        )
                    )
                    rewardedAds[placementId]?.loadAd()
                }, delay)
            }
        }

        override fun onAdLoaded(ad: MaxAd) {
            log(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + ad
            )
            trackAd(ad)
            appIdInit.onRewardedAdLoaded(stateManager)
        }

        /**
         * 发放奖励回调
         */
        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
            val error = CounterEntry(reward.amount, reward.label)
            log(
                StringFog.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + error + " " + ad
            )

            // 调用 dispatchReward 处理流程 (内部会触发 callback)
            dispatchReward(ad, error)
        }

        private fun dispatchDismissed(ad: MaxAd) {
            if (finishPending.compareAndSet(false, true)) {
                trackAd(ad)
                appIdInit.onRewardedAdDismissed(stateManager)
            }
        }

        private fun dispatchReward(ad: MaxAd, reward: RewardItem) {
            if (rewardPending.compareAndSet(false, true)) {
                trackAd(ad)
                appIdInit.onRewardedAdUserRewardVerified(stateManager, reward)
            }
        }

        fun log(message: String) {
            logInfo(
                StringBuilder().apply {
                    append('[')
                    append(
                        adUnit
                    ); append(
                    StringFog.decrypt(
                        byteArrayOf(), byteArrayOf()
                    )
                )
                    append(
                        adSource
                    ); append(
                    StringFog.decrypt(
                        byteArrayOf(), byteArrayOf()
                    )
                )
                    append(
                        NetworkType.typeFour
                    ); append(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
                    append(
                        placementId
                    ); append(
                    StringFog.decrypt(
                        byteArrayOf(), byteArrayOf()
                    )
                )
                    append(message)
                }.toString()
            )
        }

        fun trackAd(ad: MaxAd) {
            // 更新内部记录
            loadedAds[placementId] = ad

            val realNetworkName = ad.networkName
            val realPlacementId = ad.networkPlacement

            val sdkName = AdTracker.instance.normalizeNetworkName(realNetworkName)
            AdSdkInitializer.logAdDebug(
                DecryptedAppender.appendDecrypted(
                    byteArrayOf(), byteArrayOf(), DecryptedAppender.appendDecrypted(
                        byteArrayOf(),
                        byteArrayOf(), StringBuilder().apply {
                            append(
                                '【'
                            ); append(adSource)
                        }, realNetworkName
                    ), sdkName
                )
            )

            stateManager.apply {
                putDouble(
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ), ad.revenue
                )
                putDouble(
                    StringFog.decrypt(
                        byteArrayOf(), byteArrayOf()
                    ), ad.revenue * 1000
                )
                putString(
                    StringFog.decrypt(
                        byteArrayOf(), byteArrayOf()
                    ), realPlacementId ?: ""
                )
                putString(
                    StringFog.decrypt(
                        byteArrayOf(), byteArrayOf()
                    ), sdkName ?: ""
                )
                putString(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()), realNetworkName ?: ""
                )
            }

        }

    }

}
