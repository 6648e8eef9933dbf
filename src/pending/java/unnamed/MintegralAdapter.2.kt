package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.RequiresApi
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import com.mbridge.msdk.mbbid.out.BidLossCode
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBBidNativeHandler
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import java.util.HashMap
import kotlin.jvm.internal.Ref

class MintegralAdapter : AbstractLogger(), AdLifecycleListener, AdEventCallbacks, AdCallback,
    AdLoadListener2, AdRenderer {

    private val appId: String
    private val maxCount: Int
    private val logTag: String
    private var rewardVideoHandlers: HashMap<String, MBBidRewardVideoHandler> = HashMap()
    private var interstitialHandlers: HashMap<String, MBBidNewInterstitialHandler> = HashMap()
    private var bidResponses: HashMap<String, BidResponsed> = HashMap()
    private var bannerViews: HashMap<String, MBBannerView> = HashMap()
    private var nativeHandlers: HashMap<String, MBBidNativeHandler> = HashMap()
    private var bannerContainers: HashMap<String, ViewGroup> = HashMap()
    private val interstitialListeners: HashMap<String, InterstitialListener> = HashMap()
    private val bannerListeners: HashMap<String, BannerAdListener2> = HashMap()
    private val nativeListeners: HashMap<String, NativeAdCallback> = HashMap()

    override fun showBid(
        unitParams: AdUnitParams,
        activity: Activity,
        adCallback: InterstitialCallback
    ) {
        var price: String = unitParams.resolvePriceText() ?: ""
        var key: String = unitParams.getAdUnitId() ?: ""
        logInfo(
            DecryptedAppender.appendDecrypted(
                byteArrayOf(),
                byteArrayOf(),
                StringBuilderUtils.appendChar('[').append(key),
                price
            ).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
        )
        var handler: MBBidNewInterstitialHandler? = interstitialHandlers[price]
        var bidResponse: BidResponsed? = bidResponses[price]

        if (bidResponse != null) {
            logInfo(
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
            bidResponse.sendWinNotice(activity.applicationContext)
        } else {
            logInfo(
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
        }

        if (handler != null && handler.isBidReady) {
            handler.showFromBid()
        } else {
            logInfo(
                StringBuilderUtils.appendChar('[').append(key)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .toString()
            )
            var extras: Bundle? = interstitialListeners[price]?.getExtras()
            if (extras == null) {
                extras = Bundle()
            }
            if (extras.size() == 0) {
                logInfo(
                    DecryptedAppender.appendDecrypted(
                        byteArrayOf(),
                        byteArrayOf(),
                        StringBuilder(),
                        price
                    )
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .toString()
                )
            }
            adCallback.onShowFailed(extras, AdErrorCode.NOT_READY.toError())
        }
    }

    override fun reportBidLoss(event: AdEvent, fallbackResult: Bundle) {
        var fallbackUnit: LoaderAdapterResult? = event.getFallbackUnit()
        var adData: AdData? = fallbackUnit?.getSession()
        var price = adData?.getRequestJson() ?: ""
        if (price.length > 0) {
            var response = bidResponses[price]
            if (response != null) {
                response.sendLossNotice(
                    getContext(),
                    BidLossCode.bidPriceNotHighest()
                )
            }
        } else {
            AdSdkInitializer.logger.error(
                getTag(),
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.getFallbackUnit()
            )
        }
    }

    @RequiresApi(18)
    override fun showBanner(
        unitParams: AdUnitParams,
        activity: Activity,
        callback: BannerAdCallback,
        container: ViewGroup?
    ) {
        var price = unitParams.resolvePriceText() ?: ""
        var key = unitParams.getAdUnitId() ?: ""
        val banner: MBBannerView? = bannerViews[price]
        logInfo(
            DecryptedAppender.appendDecrypted(
                byteArrayOf(),
                byteArrayOf(),
                StringBuilderUtils.appendChar('[').append(key),
                price
            )
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(container?.hashCode() ?: 0)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(container?.visibility)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(banner?.hashCode())
                .toString()
        )

        if (banner != null) {
            var handledVisibility = Ref.BooleanRef()
            if (container != null) {
                bannerContainers[price] = container
                // Track drawing and window focus of the container to follow the banner's visibility.
                var treeObserver = container.viewTreeObserver
                if (treeObserver != null) {
                    var adapter = this
                    treeObserver.addOnDrawListener(
                        ViewTreeObserver.OnDrawListener {
                            handleBannerVisibility(handledVisibility, container, adapter, banner)
                        }
                    )
                }

                var focusObserver = container.viewTreeObserver
                if (focusObserver != null) {
                    var adapter = this
                    focusObserver.addOnWindowFocusChangeListener(
                        ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
                            handleBannerVisibilityChange(
                                adapter,
                                container,
                                banner,
                                hasFocus
                            )
                        }
                    )
                }

                // Detach the banner from any previous parent before adding it to the container.
                try {
                    container.removeView(banner)
                    if (banner.parent != null) {
                        (banner.parent as ViewGroup).removeView(banner)
                    }
                } catch (e: Exception) {
                    logInfo(
                        StringBuilderUtils.appendChar('[').append(key)
                            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                            .append(e.message).toString()
                    )
                }

                container.addView(banner)

                if (container.visibility == View.VISIBLE) {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    showBannerView(banner, container)
                } else {
                    logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    hideBanner(banner, container)
                }
            } else {
                logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        } else {
            logInfo(
                StringBuilderUtils.appendChar('[').append(key)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .toString()
            )
            var bundle: Bundle? = bannerListeners[price]?.getExtras()
            if (bundle == null) {
                bundle = Bundle()
            }
            if (bundle.size() == 0) {
                logInfo(
                    DecryptedAppender.appendDecrypted(
                        byteArrayOf(),
                        byteArrayOf(),
                        StringBuilder(),
                        price
                    )
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .toString()
                )
            }
            callback.onBannerShowFailed(bundle, AdErrorCode.NOT_READY.toError())
        }
    }

    override fun reportBidLossFallback(event: AdEvent, fallbackResult: Bundle) {
        var fallbackUnit: LoaderAdapterResult? = event.getFallbackUnit()
        var adData: AdData? = fallbackUnit?.getSession()
        var price = adData?.getRequestJson() ?: ""
        if (price.length > 0) {
            var response = bidResponses[price]
            if (response != null) {
                response.sendLossNotice(
                    getContext(),
                    BidLossCode.bidPriceNotHighest()
                )
            }
        } else {
            AdSdkInitializer.logger.error(
                getTag(),
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + event.getFallbackUnit()
            )
        }
    }
}
