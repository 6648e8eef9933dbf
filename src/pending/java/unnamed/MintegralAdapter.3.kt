package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBSplashHandler

class MintegralAdapter : AbstractLogger(), AdapterLifecycle, AdLifecycleListener,
    AdUnitBuilder, CacheCallback, AdEventCallbacks {

    private var container: ViewGroup? = null
    private var rewardVideoHandlers = HashMap<String, MBBidRewardVideoHandler>()
    private var interstitialHandlers = HashMap<String, MBBidNewInterstitialHandler>()
    private var splashHandlers = HashMap<String, MBSplashHandler>()
    private var bidResponses = HashMap<String, BidResponsed>()
    private var bannerViews = HashMap<String, MBBannerView>()
    private var campaigns = HashMap<String, Campaign>()
    private var adContainers = HashMap<String, ViewGroup>()
    private val rewardListeners = HashMap<String, RewardVideoAdListener>()
    private val interstitialListeners = HashMap<String, InterstitialAdListener>()
    private val splashListeners = HashMap<String, SplashLoadListener>()

    override fun onRequestWithActivity(
        params: AdUnitParams,
        activity: Activity,
        callback: AdLoadCallback
    ) {
        val adKey = params.computeRevenue() ?: ""
        val placementId = params.adUnitId ?: ""
        val builder = StringBuilderUtils.appendChar('[').append(placementId)
        logInfo(
            DecryptedAppender.appendDecrypted(
                byteArrayOf(),
                byteArrayOf(), builder, adKey
            ).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
        )
        val splashHandler = splashHandlers[adKey]
        val bidResponse = bidResponses[adKey]
        if (bidResponse != null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            bidResponse.sendWinNotice(activity.applicationContext)
        } else {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
        if (splashHandler != null && splashHandler.isReady(bidResponse?.bidToken)) {
            try {
                // The splash ad is shown in a full-screen container added on top of the decor view.
                container = FrameLayout(activity)
                container!!.layoutParams = FrameLayout.LayoutParams(-1, -1)
                val decorView = activity.window.decorView
                (decorView as ViewGroup).addView(container)
                splashHandler.show(container!!, bidResponse?.bidToken)
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            } catch (e: Throwable) {
                logDebug(StringBuilder().append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(e.message).toString())
            }
        } else {
            logInfo(StringBuilderUtils.appendChar('[').append(placementId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
            val load = splashListeners[adKey]
            val customReward = load?.extras ?: Bundle()
            if (customReward.size() == 0) {
                logInfo(
                    DecryptedAppender.appendDecrypted(
                        byteArrayOf(),
                        byteArrayOf(), StringBuilder(), adKey
                    ).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
                )
            }
            callback.onAdFailed(customReward, AdError.notReady())
        }
    }

    override fun requestBid(
        adUnitParams: AdUnitParams,
        context: Context,
        callback: AdDisplayCallback
    ) {
        val adKey = adUnitParams.computeRevenue() ?: ""
        val bundle = Bundle()
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adUnitParams.adUnitId)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adUnitParams.getFormat())
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adKey)
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adUnitParams.ecpm)
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adUnitParams.lastBidPrice)

        val placementId = getServerParameter(adUnitParams)
        val bidManager = BidManager(placementId, adKey)
        val rewardVideoAdListener = rewardListeners[adKey]
        if (rewardVideoAdListener != null && isFresh(adKey, rewardVideoAdListener.isShowing)) {
            logDebug(
                DecryptedAppender.appendDecrypted(
                    byteArrayOf(),
                    byteArrayOf(), StringBuilder(), adKey
                ).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .toString()
            )
            callback.onResult(bundle, AdError.alreadyLoaded())
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        bidManager.setBidListener(object : BidListennning {
            override fun onFailed(reason: String) {
                logDebug(
                    DecryptedAppender.appendDecrypted(
                        byteArrayOf(),
                        byteArrayOf(),
                        StringBuilder().append(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        ).append(adKey).append(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        ).append(
                            ((System.currentTimeMillis() - currentTimeMillis) / 1000)
                        ),
                        reason
                    ).append(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    ).toString()
                )
                callback.onResult(
                    bundle,
                    AdError(-1, DecryptedAppender.appendDecrypted(
                        byteArrayOf(),
                        byteArrayOf(),
                        DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), reason)
                    )))
            }

            override fun onSuccessed(bidResponsed: BidResponsed) {
                logInfo(
                    StringBuilder().append(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    ).append((System.currentTimeMillis() - currentTimeMillis) / 1000).append(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    ).append(MBridgeManager.buildBidResponse(bidResponsed)).toString()
                )
                bidResponses[adKey] = bidResponsed
                bundle.putDouble(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    bidResponsed.price.toDouble() / 1000
                )
                bundle.putDouble(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    bidResponsed.price.toDouble()
                )

                val listener = RewardVideoAdListener(callback, bundle)
                listener.scene = adUnitParams.placement
                rewardListeners[adKey] = listener
                listener.log(
                    StringBuilder().append(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                    ).append(context).toString()
                )
                logInfo(
                    StringBuilder()
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .append(getAdUnitKey(adUnitParams))
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .append(adKey)
                        .toString()
                )
                val bidRewardVideoHandler = MBBidRewardVideoHandler(
                    context.applicationContext,
                    getAdUnitKey(adUnitParams),
                    adKey
                )
                rewardVideoHandlers[adKey] = bidRewardVideoHandler
                bidRewardVideoHandler.setRewardVideoListener(listener)
                bidRewardVideoHandler.loadFromBid(bidResponsed.bidToken)
            }
        })
        bidManager.bid()
    }
}
