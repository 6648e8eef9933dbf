package unnamed

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.mbridge.msdk.mbbid.out.BannerBidRequestParams
import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBBidNativeHandler
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBNativeHandler
import com.mbridge.msdk.out.MBSplashHandler

// Ad loading and teardown: requests bids for native and banner placements and releases
// the cached handlers of a placement.
// Members used here but declared elsewhere in the class:
//   getServerParameter, getAdUnitKey, createContainer, clearAdCache,
//   bidResponses, nativeCloseContainers, nativeViewContainers, nativeListeners, nativeHandlers,
//   and the inner listener classes NativeAdListener2, BannerAdListener2, InterstitialListener, SplashAdLoader
class MintegralAdapter : AbstractLogger(), AdLifecycleListener, AdEventCallbacks, AdCallback, AdLoadListener2, AdRenderer {

    private var rewardVideoHandlers = hashMapOf<String, MBBidRewardVideoHandler>()
    private var interstitialHandlers = hashMapOf<String, MBBidNewInterstitialHandler>()
    private var splashHandlers = hashMapOf<String, MBSplashHandler>()
    private var bannerViews = hashMapOf<String, MBBannerView>()
    private var campaigns = hashMapOf<String, Campaign>()
    private var bannerContainers2 = hashMapOf<String, ViewGroup>()
    private var bannerContainers = hashMapOf<String, ViewGroup>()
    private val adapterName: String
    private val interstitialListeners = hashMapOf<String, InterstitialListener>()
    private val splashListeners = hashMapOf<String, SplashAdLoader>()
    private val bannerListeners = hashMapOf<String, BannerAdListener2>()

    override fun loadNativeBid(
        params: AdUnitParams,
        context: Context,
        container: ViewGroup?,
        index: Int,
        callback: NativeAdCallback
    ) {
        val _price_ = params.resolvePriceText() ?: ""
        val serverParameter = getServerParameter(params)

        val bundle = Bundle()
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.adUnitId)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.format)
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.computeRevenue())
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.getBidPrice())
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), _price_)

        val bidManager = BidManager(getServerParameter(params), _price_)
        val start = System.currentTimeMillis()
        bidManager.setBidListener(object : BidListennning {
            override fun onFailed(msg: String?) {
                logDebug(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), msg).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(_price_).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append((System.currentTimeMillis() - start) / 1000).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
                callback.onAdFailedToLoad(bundle, AdError2(-1, DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), msg))))
            }

            override fun onSuccessed(info: BidResponsed) {
                bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), info.price.toDouble() / 1000)
                bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), info.price.toDouble())
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (System.currentTimeMillis() - start) / 1000 + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + MBridgeManager.buildBidResponse(info))

                bidResponses[_price_] = info

                nativeCloseContainers[_price_] = createContainer(context, index = index)
                nativeViewContainers[_price_] = container
                val cb = NativeAdListener2(callback, bundle)
                cb.setSessionId(sessionId = params.getPlacement())
                nativeListeners[_price_] = cb

                val handler = MBBidNativeHandler(MBNativeHandler.getNativeProperties(serverParameter, _price_), context)
                handler.setAdListener(cb)
                nativeHandlers[_price_] = handler

                cb.logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + _price_ + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context.toString() + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + container.toString() + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + index)
                handler.bidLoad(info.bidToken)
            }
        })
        bidManager.bid()
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    override fun loadBannerBid(
        params: AdUnitParams,
        context: Context,
        callback: BannerAdCallback,
    ) {
        val _price_ = params.resolvePriceText() ?: ""

        val bundle = Bundle()
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.adUnitId)
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.format)
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.computeRevenue())
        bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), params.getBidPrice())
        bundle.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), _price_)

        val bannerParams = BannerBidRequestParams(
            getServerParameter(params),
            _price_, 320, 50
        )

        val bidManager = BidManager(bannerParams)
        val start = System.currentTimeMillis()
        bidManager.setBidListener(object : BidListennning {
            override fun onFailed(msg: String?) {
                logDebug(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), msg).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(_price_).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append((System.currentTimeMillis() - start) / 1000).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString())
                callback.onBannerLoadFailed(bundle, AdError2(-1, DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), msg))))
            }

            override fun onSuccessed(info: BidResponsed) {
                bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), info.price.toDouble() / 1000)
                bundle.putDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()), info.price.toDouble())
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (System.currentTimeMillis() - start) / 1000 + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + MBridgeManager.buildBidResponse(info))

                bidResponses[_price_] = info

                val cb2 = BannerAdListener2(callback, bundle)
                cb2.setSessionId(sessionId = params.getPlacement())
                bannerListeners[_price_] = cb2

                cb2.logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + _price_ + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + context.toString())

                val mKey = getAdUnitKey(params)
                logInfo(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), mKey).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(_price_).toString())

                val mBannerView = MBBannerView(context)
                bannerViews[_price_] = mBannerView
                mBannerView.layoutParams = FrameLayout.LayoutParams(-1, -1)
                mBannerView.setAllowShowCloseBtn(false)
                mBannerView.setRefreshTime(30)
                mBannerView.init(BannerSize(4, 0, 0), mKey, _price_)
                mBannerView.setBannerAdListener(cb2)
                mBannerView.onPause()

                mBannerView.loadFromBid(info.bidToken)
            }
        })
        bidManager.bid()
    }

    fun hideBanner(
        view: MBBannerView?,
        container: ViewGroup?
    ) {
        container ?: return
        container.visibility = View.INVISIBLE
        view?.onPause()
        view?.visibility = View.INVISIBLE
    }

    override fun destroyAd(priceKey: String) {
        if (rewardVideoHandlers.containsKey(priceKey)) {
            rewardVideoHandlers.remove(priceKey)
        } else if (interstitialHandlers.containsKey(priceKey)) {
            interstitialHandlers.remove(priceKey)
        } else if (splashHandlers.containsKey(priceKey)) {
            val handler = splashHandlers[priceKey]
            handler?.onDestroy()
            splashHandlers.remove(priceKey)
        } else if (bannerViews.containsKey(priceKey)) {
            bannerViews[priceKey]?.let { bannerView ->
                bannerView.release()
                bannerViews.remove(priceKey)
            }
            bannerListeners[priceKey]?.let { bannerListener ->
                bannerListener.notifyAdReady()
                bannerListeners.remove(priceKey)
            }
            bannerContainers[priceKey]?.removeAllViews()
            bannerContainers.remove(priceKey)
        } else if (campaigns.containsKey(priceKey)) {
            clearAdCache(priceKey)
        }
    }


}
