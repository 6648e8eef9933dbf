package unnamed

import android.os.Bundle
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import java.util.HashMap

class MintegralAdapter : AbstractLogger(),
    AdLifecycleListener, AdEventCallback2, AdDataSource, AdBidHandler, AdRenderer {

    private var splashAds = hashMapOf<String, MBSplashHandler>()
    private var interstitialAds = HashMap<String, MBBidNewInterstitialHandler>()
    private var campaignMap = hashMapOf<String, Campaign?>()
    private var bannerViewMap = hashMapOf<String, ViewGroup?>()
    private var bannerADViewMap = hashMapOf<String, ViewGroup?>()
    private val interstitialListeners = HashMap<String, InterstitialListener?>()
    private val bannerListeners = HashMap<String, BannerListener>()

    // Logs every interstitial event and forwards the relevant ones to the callback.
    inner class InterstitialListener internal constructor(private val mLister: InterstitialCallback, val mData: Bundle) :
        NewInterstitialListener {
        private var showTag: String? = null
        var isShowing = false
            private set
        private var placementId = ""
        private var unitId: String = ""
        private var entityId: String = ""
        private var bidPrice: Double? = null

        init {
            unitId = mData.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            entityId = mData.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            placementId = mData.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            bidPrice = PriceParser.parsePrice(byteArrayOf(), byteArrayOf(), mData)
            mData.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), BiddingTokenGenerator.generateToken(placementId))
        }

        fun logEvent(event: String) {
            logInfo("[" + entityId + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + unitId + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + NetworkType.INTERSTITIAL.value + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + placementId + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event)
        }

        fun setShowTag(tag: String?) {
            showTag = tag
        }

        override fun onLoadCampaignSuccess(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onResourceLoadSuccess(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            mLister.onInterstitialAdLoaded(mData)
        }

        override fun onResourceLoadFail(ids: MBridgeIds?, msg: String) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + msg)
            mLister.onInterstitialAdLoadFailed(mData, AdError2(adNetworkId, msg))
        }

        override fun onAdShow(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            isShowing = true
            markAdShow(placementId)
            mLister.onInterstitialAdShown(mData)
            trackImpression(unitId, bidPrice, NetworkType.INTERSTITIAL.value.label, showTag)
        }

        override fun onAdClose(ids: MBridgeIds?, reward: RewardInfo?) {
            isShowing = false
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            mLister.onInterstitialAdClosed(mData)
        }

        override fun onAdClicked(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            mLister.onInterstitialAdClicked(mData)
        }

        override fun onShowFail(ids: MBridgeIds?, msg: String) {
            isShowing = false
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            mLister.onInterstitialAdShowFailed(mData, AdError2(adNetworkId, msg))
        }

        override fun onVideoComplete(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onAdCloseWithNIReward(ids: MBridgeIds?, reward: RewardInfo?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        override fun onEndcardShow(ids: MBridgeIds?) {
            logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }


}
