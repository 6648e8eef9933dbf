package unnamed

import android.os.Bundle
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBBidNativeHandler
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBSplashShowListener
import com.mbridge.msdk.out.MBridgeIds
import java.util.HashMap

class MintegralAdapter : AdvertisingAdapter(), INetworkAdapter, IBannerEventHandler, ISplashAdAdapter,
    IRewardedAdAdapter, IInterstitialAdAdapter {


    companion object {
        private var instance: MintegralAdapter? = null
    }

    private var rewardVideoHandlers = HashMap<String, MBBidRewardVideoHandler>()

    private var interstitialHandlers = HashMap<String, MBBidNewInterstitialHandler>()

    private var splashHandlers = HashMap<String, MBSplashHandler>()

    private var bidResponses = HashMap<String, BidResponsed>()

    private var bannerViews = HashMap<String, MBBannerView>()

    private var nativeHandlers = HashMap<String, MBBidNativeHandler>()

    private var campaigns = HashMap<String, Campaign>()

    private val interstitialListeners = HashMap<String, InterstitialAdListener>()

    private val bannerListeners = HashMap<String, BannerListener>()



    inner class SplashAdLoader(
        private val listener: AdCallback,
        private val extras: Bundle
    ) : MBSplashLoadListener {
        private var showing = false
        private var placementId = ""
        private var adName = ""
        private var tag = ""
        private var extraInfo = ""
        private var price: Double? = null

        init {
            adName = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            tag = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            price = PriceParser.readPrice(byteArrayOf(), byteArrayOf(), extras)
            placementId = extras.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
            extras.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ScopeRules.lookupValue(placementId))
        }

        /**
         * 销毁广告
         */
        private fun destroyAd() {
            showing = false
            if (container?.parent != null) {
                (container?.parent as ViewGroup).removeView(container)
            }
            splashHandlers[placementId]?.onDestroy()
        }

        /***
         * 打印日志
         */
        fun log(str: String) {
            logInfo(
                StringBuilder().append("[").append(tag)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(adName).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(NetworkType.getTypeSeven()).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(placementId).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(str).toString()
            )
        }

        /**
         * 返回显示状态
         */
        fun isShowing(): Boolean {
            return showing
        }

        /***
         * 设置显示状态
         */
        fun setShowing(showing: Boolean) {
            this.showing = showing
        }

        /**
         * 返回透传参数
         */
        fun getExtraInfo(): String {
            return extraInfo
        }

        /**
         * 设置透传参数
         */
        fun setExtraInfo(string: String) {
            this.extraInfo = string
        }

        /**
         * 返回广告参数
         */
        fun getExtras(): Bundle {
            return extras
        }

        override fun onLoadSuccessed(p0: MBridgeIds?,p1: Int)
        {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onAdLoaded(extras)

            splashHandlers[placementId]?.apply {
                this.setSplashShowListener(showListener)
            }
        }

        override fun onLoadFailed(p0: MBridgeIds ?, p1: String, p2: Int)
        {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + p1)
            val error = AdError2(platformType, p1)
            listener.onAdLoadFailed(extras,error)
        }

        private val showListener =
            object : MBSplashShowListener {
                override fun onShowSuccessed(p0: MBridgeIds ?)
                {
                    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    setShowing(true)
                    markTimestamp(placementId)
                    listener.onAdShown(getExtras())
                    logEvent(adName ?: "", price, NetworkType.getTypeSeven().platformName, getExtraInfo())
                }

                override fun onShowFailed(p0: MBridgeIds ?, p1: String)
                {
                    setShowing(false)
                    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    destroyAd()
                    val error = AdError2(platformType, p1)
                    listener.onAdShowFailed(getExtras(),error)
                }

                override fun onDismiss(p0: MBridgeIds ?, p1: Int)
                {
                    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    listener.onAdClosed(getExtras())
                    destroyAd()
                }

                override fun onAdClicked(p0: MBridgeIds ?)
                {
                    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    listener.onAdClicked(getExtras())
                }

                override fun onZoomOutPlayStart(p0: MBridgeIds ?)
                {
                    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }

                override fun onZoomOutPlayFinish(p0: MBridgeIds ?)
                {
                    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }

                override fun onAdTick(p0: MBridgeIds ?, p1: Long)
                {
                    log(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                }
            }

        override fun isSupportZoomOut(p0: MBridgeIds?, p1: Boolean)
        {
            log(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + p1)
        }
    }
}
