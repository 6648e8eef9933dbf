package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData
import com.bytedance.sdk.openadsdk.core.cache.R
import com.bytedance.sdk.openadsdk.core.cache.StringFog

class AdManager2 : AbstractLogger(),
    AdLifecycleListener,
    AdEventCallbacks,
    AdLoadListener2,
    AdCallback,
    AdRenderer {

    private var bannerAds: HashMap<String, PAGBannerAd> = HashMap()

    private var nativeAds: HashMap<String, PAGNativeAd> = HashMap()

    private val interstitialListeners = HashMap<String, InterstitialLoadListener>()

    private val bannerListeners = HashMap<String, BannerAdListener2>()

    private val nativeListeners = HashMap<String, NativeAdListener>()

    fun bindNativeAd(template: ViewGroup, adUnitId: String, nativeADData: PAGNativeAdData?, activity: Activity): ViewGroup? {
        nativeADData ?: return null
        try {
            val clickViews = ArrayList<View>()
            val creativeViews = ArrayList<View>()
            val titleView = template.findViewById<TextView>(R.id.abc_nta_title)
            if (!TextUtils.isEmpty(nativeADData.getTitle()) && titleView != null) {
                titleView.text = nativeADData.getTitle()
                clickViews.add(titleView)
            }
            val descriptionView = template.findViewById<TextView>(R.id.abc_nta_body)
            if (!TextUtils.isEmpty(nativeADData.getDescription()) && descriptionView != null) {
                descriptionView.text = nativeADData.getDescription()
                clickViews.add(descriptionView)
            }
            val iconView = template.findViewById<ImageView>(R.id.abc_nta_icon)
            val dislike = template.findViewById<ImageView>(R.id.abc_pangle_dislike)
            if (null != iconView && nativeADData.getIcon().getImageUrl().isNotEmpty()) {
                ImageLoader.with(activity).load(nativeADData.getIcon().getImageUrl()).into(iconView)
                clickViews.add(iconView)
            }
            val ctaButton = template.findViewById<Button>(R.id.abc_nta_cta)
            ctaButton?.let {
                creativeViews.add(it)
                clickViews.add(it)
                it.setText(nativeADData.getButtonText())
            }
            val logoView = nativeADData.getAdLogoView() as ImageView?
            logoView?.let {
                val logoViewWidth = DisplayUtil.dpToPx(activity.getApplicationContext(), 10.0f)
                val logoViewHeight = DisplayUtil.dpToPx(activity.getApplicationContext(), 10.0f)
                template.addView(logoView, RelativeLayout.LayoutParams(logoViewWidth, logoViewHeight))
            }

// 添加媒体视图
            val mediaContainer = template.findViewById<ViewGroup>(R.id.abc_nta_mvcon)
            if (mediaContainer != null) {
                nativeADData.getMediaView()?.let {
                    mediaContainer.addView(it)
                }
                creativeViews.add(mediaContainer)
                clickViews.add(mediaContainer)
            }
// 为广告添加原生点击
            creativeViews.add(template)
            nativeAds.get(adUnitId)?.registerViewForInteraction(
                template,
                clickViews,
                creativeViews,
                dislike,
                nativeListeners.get(adUnitId),
            )
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        } catch (e: Exception) {
            logDebug(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ErrorFormatter.format(e))
        }
        return template

    }

    override fun handleInterstitialLoss(request: PriceTier, session: Bundle) {
        val requestJson = request.getFallbackUnit()?.getSession()?.getRequestJson() ?: ""

        if (bannerListeners.get(requestJson)?.getPrice() != null) {
            if (bannerListeners.get(requestJson)?.isLoaded() != true) {
                return
            }

            if (requestJson.isNotEmpty()) {
                val bannerAd = bannerAds[requestJson] ?: run {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    return
                }

                logInfo(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + request.unitAmount() +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + request.getCurrency()
                )
                bannerAd.loss(request.unitAmount(), StringFog.decrypt(byteArrayOf(), byteArrayOf()), request.getCurrency())
            }else {
                AdSdkInitializer.logger.log(
                    getTag(),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + request.getFallbackUnit()
                )
                return
            }
        }
    }

    override fun loadInterstitialAd(
        req: AdUnitParams,
        ctx: Context,
        cb: InterstitialCallback,
    ) {
        val requestJson = req.resolvePriceText() ?: ""

        // build session bundle
        val session = Bundle().apply {
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), req.getAdUnitId())
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), req.getFormat())
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), req.computeRevenue())
            putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), req.getBidPrice())
            putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), requestJson)
        }

        // existing listener for this request?
        val existing = interstitialListeners[requestJson]
        if (existing != null) {
            if (isFresh(requestJson, existing.isAdShowing)) {
                logDebug(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + requestJson +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
                cb.onFail(session, AdError2.createError())
                return
            }
        }

// no active listener → create fresh one
        val listener = InterstitialLoadListener(cb, session).apply {
            setExtraTag(req.getPlacement())
        }
        interstitialListeners[requestJson] = listener

        listener.isAdShowing = false
        listener.logMessage(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + requestJson +
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ctx
        )
        PAGInterstitialAd.loadAd(requestJson, PAGInterstitialRequest(), listener)

    }

    override fun init(
        config: AdResponse,
        ctx: Context?,
        callback: InitCallback,
    ) {
        if (PAGSdk.isInitSuccess()) {
            callback.onInitResult(1)
            return
        }

        val appId: String = config.getServerParameters().getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())) ?: ""
        if (appId.isEmpty()) {
            logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onInitResult(0)
            return
        }
        val ctx: Context? = if (ctx != null) ctx.getApplicationContext() else getContext()
        val callbacks = object : PAGSdk.PAGInitCallback {
            override fun success() {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + getSdkVersion())
                callback.onInitResult(1)
            }

            override fun fail(code: Int, message: String) {
                callback.onInitResult(0)
                logInfo(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + code +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + message +
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()) + getSdkVersion()
                )
            }
        }
        PAGSdk.init(
            ctx,
            PAGConfig.Builder()
                .appId(appId)
                .appIcon(getAppIconResId(ctx!!))
                .debugLog(Logger2.isDebug())
                .supportMultiProcess(false)
                .setChildDirected(0)
                .build(),
            callbacks,
        )
        logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + appId + "]")
    }

    companion object {
        private var instance: AdManager2? = null
    }
}
