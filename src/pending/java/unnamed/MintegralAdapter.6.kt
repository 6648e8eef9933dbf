package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.applovin.mediation.adapter.MaxAdapterError
import com.bytedance.sdk.openadsdk.core.cache.R
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.mbridge.msdk.mbbid.out.BidLossCode
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.nativex.view.BaseMBMediaView
import com.mbridge.msdk.nativex.view.MBMediaView
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBBidNativeHandler
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.widget.MBAdChoice

import java.util.ArrayList
import java.util.HashMap

class MintegralAdapter private constructor(resolver: ActivityResolver) : MediationAdapter(resolver),
    SdkLifecycleCallback,
    AdRenderer,
    BidResultHandler,
    NativeAdPresenter,
    AdFormatLoader {
    private val rewardVideoHandlers = HashMap<String?, MBBidRewardVideoHandler>()
    private val interstitialHandlers = HashMap<String?, MBBidNewInterstitialHandler>()
    private val splashHandlers = HashMap<String?, MBSplashHandler>()
    private val bidResponses = HashMap<String?, BidResponsed>()
    private var container: ViewGroup? = null

    fun showBannerView(bannerView: MBBannerView, bannerContainer: ViewGroup?) {
        if (bannerContainer != null) {
            bannerContainer.visibility = View.VISIBLE
            bannerView.visibility = View.VISIBLE
            bannerView.onResume()
        }
    }

    private val bannerViews = HashMap<String?, MBBannerView?>()
    private val nativeHandlers = HashMap<String?, MBBidNativeHandler>()
    private val campaigns = HashMap<String?, Campaign>()

    override fun attachListener(priceTier: PriceTier) {
        val unitId = priceTier.getFallbackUnit()
        val requestedBidLineItem = unitId?.session?.requestJson ?: ""
        if (requestedBidLineItem.length > 0) {
            val bidResponsed = bidResponses.get(requestedBidLineItem)
            if (bidResponsed != null) {
                bidResponsed.sendLossNotice(context, BidLossCode.bidPriceNotHighest())
            }
        } else {
            AdSdkInitializer.logger.logWarning(
                tag,
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + priceTier.getFallbackUnit()
            )
        }
    }

    override fun onResult(priceTier: PriceTier) {
        val unitId = priceTier.getFallbackUnit()
        val requestedBidLineItem = unitId?.session?.requestJson ?: ""
        if (requestedBidLineItem.length > 0) {
            val bidResponsed = bidResponses.get(requestedBidLineItem)
            if (bidResponsed != null) {
                bidResponsed.sendLossNotice(context, BidLossCode.bidPriceNotHighest())
            }
        } else {
            AdSdkInitializer.logger.logWarning(
                tag,
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + priceTier.getFallbackUnit()
            )
        }
    }

    override fun showAd(
        params: AdUnitParams,
        activity: Activity,
        listener: AdShowCallback,
        container: ViewGroup?
    ) {
        val adKey = params.getAdId() ?: ""
        val eventInfo = Bundle().apply {
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.getAdUnitId())
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.getFormat())
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.computeRevenue())
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adKey)
        }
        val nativeAd = campaigns.get(adKey)
        if (nativeAd == null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onAdFailedToShow(eventInfo, AdError2.defaultInstance.createError())
            return
        }
        if (container != null) {
            bannerContainers2.put(adKey, container)
        }
        val adContainer = bannerContainers2.get(adKey)
        val nativeHandler = nativeHandlers.get(adKey)
        if (nativeHandler == null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onAdFailedToShow(eventInfo, AdError2.defaultInstance.createError())
            return
        }
        val nativeCloseView = bannerContainers3.get(adKey)
        if (nativeCloseView == null) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onAdFailedToShow(eventInfo, AdError2.defaultInstance.createError())
            return
        }
        if (adContainer != null) {
            nativeCloseView.findViewById<Button?>(R.id.abc_nta_close)?.apply {
                setOnClickListener { clearAdCache(adKey) }
            }
            try {
                val rendered = bindNativeAdView(nativeAd, nativeHandler, nativeCloseView, activity)
                try {
                    adContainer.removeAllViews()
                    if (rendered.getParent() != null) {
                        (rendered.getParent() as ViewGroup).removeView(rendered)
                    }
                } catch (ex: Exception) {
                    logDebug(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ex.localizedMessage)
                }
                adContainer.addView(rendered)
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adContainer.getVisibility())
                val callback = nativeListeners.get(adKey)
                callback?.completeLoad()
            } catch (ex: Exception) {
                ex.printStackTrace()
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ex.message + " ")
            }
        } else {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            listener.onAdFailedToShow(
                eventInfo,
                AdError2(
                    MaxAdapterError.AD_DISPLAY_FAILED.code,
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
            )
        }
    }

    private val bannerContainers2 = HashMap<String?, ViewGroup?>()
    private val bannerContainers3 = HashMap<String?, ViewGroup?>()
    private val configValue: Int
    private val networkName: String
    private val adapterTag: String
    private val rewardVideoCallbacks: HashMap<String?, RewardVideoCallback>
    private val interstitialCallbacks: HashMap<String?, InterstitialCallback>
    private val splashCallbacks: HashMap<String?, SplashLoadCallback>
    private val bannerCallbacks: HashMap<String?, BannerCallback>
    private val nativeListeners: HashMap<String?, NativeCallback>

    fun bindNativeAdView(
        nativeAd: Campaign,
        nativeHandler: MBBidNativeHandler,
        container: ViewGroup,
        activity: Context
    ): ViewGroup {
        try {
            val nativeIcon = container.findViewById<ImageView>(R.id.abc_nta_icon)
            val mediaView: BaseMBMediaView = container.findViewById<MBMediaView>(R.id.abc_nta_mbm)
            val adChoice: MBAdChoice = container.findViewById<MBAdChoice>(R.id.abc_nta_mbc)
            val ctaBtn = container.findViewById<Button?>(R.id.abc_nta_cta)
            logInfo(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + nativeAd.adchoiceSizeHeight + "/" + nativeAd
                    .adchoiceSizeWidth
            )
            adChoice.setCampaign(nativeAd)
            mediaView.setNativeAd(nativeAd)
            ctaBtn?.text = nativeAd.adCall
            if (!TextUtils.isEmpty(nativeAd.imageUrl)) {
                ImageLoader.with(activity).load(nativeAd.imageUrl).into(nativeIcon)
                nativeHandler.registerView(container, nativeAd)
            }
            val title = container.findViewById<TextView>(R.id.abc_nta_title)
            title.text = nativeAd.appName
            val viewList = ArrayList<View?>()
            viewList.add(container)
            viewList.add(title)
            nativeHandler.registerView(container, viewList, nativeAd)
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        } catch (ex: Exception) {
            logDebug(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ErrorFormatter.stackTraceString(ex))
        }
        return container
    }

    companion object InstanceProvider {
        private var instance: MintegralAdapter? = null

        // Creates the shared adapter on first use and returns it afterwards.
        @Synchronized
        fun getInstance(resolver: ActivityResolver): MintegralAdapter {
            if (instance == null) {
                instance = MintegralAdapter(resolver)
            }
            return instance!!
        }
    }
}
