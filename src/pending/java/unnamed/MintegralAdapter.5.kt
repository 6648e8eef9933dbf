package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidLossCode
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBSplashHandler
import java.util.HashMap

class MintegralAdapter : AbstractLogger(), AdCallback, AdLoadListener2, AdRenderer, AdEventCallbacks, AdLifecycleListener {
    private val logTag: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    private val rewardListeners = HashMap<String, RewardVideoAdListener>()

    private val interstitialListeners = HashMap<String, InterstitialListener>()

    private val splashLoadListeners = HashMap<String, SplashLoadListener>()

    private var rewardVideoHandlers = HashMap<String, MBBidRewardVideoHandler>()

    private var interstitialHandlers = HashMap<String, MBBidNewInterstitialHandler>()

    private var bannerViews = HashMap<String, MBBannerView>()

    private var splashHandlers = HashMap<String, MBSplashHandler>()

    private var campaigns = HashMap<String, Campaign>()

    private var bidResponses = HashMap<String, BidResponsed>()

    private var container: ViewGroup? = null

    private val appId: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    private val appIdKey: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    override fun requestBid(params: AdUnitParams, context: Context, callback: BannerAdCallback) {
        val adTag = params.resolvePriceText().orEmpty()
        val logExtra = Bundle()
        logExtra.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.adUnitId)
        logExtra.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.getFormat())
        logExtra.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adTag)
        logExtra.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.computeRevenue())
        logExtra.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.getBidPrice())
        val existingListener = interstitialListeners[adTag]
        if (existingListener != null && isExpired(adTag, existingListener.isShowing())) {
            logDebug(StringBuilder().also {
                it.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                it.append(adTag)
                it.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }.toString())
            callback.onFailed(logExtra, AdError2.DEFAULT.toAdError())
            return
        }
        val bidManager = BidManager(getServerParameter(params), adTag)
        val startTime = System.currentTimeMillis()
        bidManager.setBidListener(object : BidListennning {
            override fun onSuccessed(bidResponse: BidResponsed) {
                // The bid price is reported per thousand impressions
                logExtra.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), bidResponse.price.toDouble() / 1000)
                logExtra.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), bidResponse.price.toDouble())
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (System.currentTimeMillis() - startTime) / 1000 + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + MBridgeManager.buildBidResponse(bidResponse))
                bidResponses[adTag] = bidResponse
                val newListener = InterstitialListener(callback, logExtra)
                newListener.apply {
                    setPendingPlacement(params.getPlacement())
                    interstitialListeners[adTag] = newListener
                    logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adTag + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context.toString())
                }
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + getServerParameter(params) + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adTag)
                val interstitialHandler = MBBidNewInterstitialHandler(context, getServerParameter(params), adTag)
                interstitialHandlers[adTag] = interstitialHandler
                interstitialHandler.apply {
                    setInterstitialVideoListener(newListener)
                    loadFromBid(bidResponse.bidToken)
                }
            }

            override fun onFailed(message: String?) {
                logDebug(StringBuilder().also {
                    it.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    it.append(message)
                    it.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    it.append(adTag)
                    it.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    it.append((System.currentTimeMillis() - startTime) / 1000)
                    it.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }.toString())
                callback.onFailed(logExtra, AdError2(-1, StringBuilder().also {
                    it.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    it.append(message)
                    it.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }.toString()))
            }
        })
        bidManager.bid()
    }

    override fun initialize(response: AdResponse, context: Context?, callback: AdapterInitializer.InitCallback) {
        if (MBridgeManager.isInitialized()) {
            callback.onResult(1)
            return
        }
        MBridgeManager.setFallbackListener(object : ErrorCallback {
            override fun onComplete() {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                callback.onResult(1)
            }

            override fun onError(error: String) {
                logInfo(StringBuilder().also {
                    it.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    it.append(error)
                    it.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }.toString())
                callback.onResult(0)
            }
        })
        val applicationContext = if (context != null) context.applicationContext else getContext()
        val serverParameters = response.serverParameters
        val appIdValue = serverParameters.getString(appIdKey) ?: ""
        val appKeyValue = serverParameters.getString(appId) ?: ""
        MBridgeManager.init(applicationContext!!, tag, appIdValue, appKeyValue)
    }

    override fun showAd(params: AdUnitParams, activity: Activity, callback: AdDisplayCallback) {
        val adTag = params.resolvePriceText().orEmpty()
        val adUnitId = params.adUnitId.orEmpty()
        logInfo(StringBuilder().also {
            it.append('[')
            it.append(adUnitId)
            it.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            it.append(adTag)
            it.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }.toString())
        val mbRewardVideoHandler = rewardVideoHandlers[adTag]
        val bidResponse = bidResponses[adTag]
        if (bidResponse != null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            bidResponse.sendWinNotice(activity.applicationContext)
        } else {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
        if (mbRewardVideoHandler != null && mbRewardVideoHandler.isBidReady) {
            logInfo(StringBuilder().also {
                it.append('[')
                it.append(adUnitId)
                it.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }.toString())
            mbRewardVideoHandler.showFromBid(bidResponses[adTag]?.bidId)
        } else {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val rewardAdListener = rewardListeners[adTag]
            val adapterIdentifier = rewardAdListener?.getBundle() ?: Bundle()
            if (adapterIdentifier.isEmpty) {
                logInfo(StringBuilder().also {
                    it.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    it.append(adTag)
                    it.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }.toString())
            }
            callback.onShowFailed(adapterIdentifier, AdError2.DEFAULT.toDisplayError())
        }
    }

    // Tells the bidder that its response lost, when the request id is known
    override fun sendBidLoss(adEvent: AdEvent, logExtra: Bundle) {
        val requestId = adEvent.getAdLoader()?.getSession()?.getRequestId().orEmpty()
        if (requestId.isNotEmpty()) {
            bidResponses[requestId]?.sendLossNotice(getContext(), BidLossCode.bidPriceNotHighest())
        } else {
            AdSdkInitializer.logger.log(tag, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adEvent.getAdLoader())
        }
    }

}
