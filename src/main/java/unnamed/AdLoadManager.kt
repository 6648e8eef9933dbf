package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

/**
 * A slot's waterfall: turns the slot's config into bids, keeps those above the floor that beat
 * the pool, and loads them one at a time, best first, each through its network's adapter (with
 * the timeout of [AdCacheLoader.scheduleCacheLoad]). A loaded ad goes into the pool
 * ([AdCacheManager2]); a failed one hands on to the next bid. [tryShow] shows the pool's best ad,
 * telling each pooled ad's network the auction's outcome (second price).
 */
class AdLoadManager(
    requestInfo: AdRequestInfo,
    initializer: AdSdkInitializer,
    loader: AdLoader2
) : AbstractAdCache(requestInfo, initializer, loader) {

    private var context: Context? = null
    private var callback: BrowserServiceCallbacks? = null
    private var container: ViewGroup? = null
    private var destroyed = false
    private var current: BidAdLoader? = null
    private var shownTier: AdEvent? = null

    /** Loads the slot's ads again; [mode] 2 is a periodic refresh. */
    fun refresh(context: Context, callback: BrowserServiceCallbacks, mode: Int) {
        this.context = context
        this.callback = callback
        parseAdConfig(requestInfo)
        val ads = selectAds(requestInfo, getReadyQueue(), mode)
        if (ads.isNullOrEmpty()) {
            callback.onSendCustom("", null, requestInfo, SdkError.noFill())
        } else {
            cacheAds(ads)
        }
    }

    /** As [refresh], for a view format: its ad goes into [container]. */
    fun attachContainer(context: Context, container: ViewGroup?, refreshInterval: Int, callback: BrowserServiceCallbacks, mode: Int) {
        this.container = container
        refresh(context, callback, mode)
    }

    fun hasAds(): Boolean = AdCacheManager2.hasAnyAd(requestInfo.adUnitId)

    override fun onAdSelected(ad: AdData?) {
        val context = this.context ?: return
        val callback = this.callback ?: return
        if (destroyed) return
        if (ad == null) {
            setLoading(false)
            callback.onSendCustom("", null, requestInfo, SdkError.noFill())
            return
        }
        val adapter = findCachedAd(getLogger(), ad)
        if (adapter == null) {
            popNextAd()
            return
        }
        val key = ad.requestJson
        val params = ad.buildRequest(null, requestInfo.getAdResponse()?.settings)
        scheduleCacheLoad(key, ad, requestInfo, callback)
        adapter.initialize(params, context, object : InitCallback {
            override fun onInitResult(result: Int) {
                if (result == 1) load(adapter, ad, params, context) else onLoadFailed(key)
            }
        })
    }

    private fun load(adapter: AbstractLogger, ad: AdData, params: AdUnitParams, context: Context) {
        val key = ad.requestJson
        val onLoaded = { extras: Bundle -> onLoaded(adapter, ad, params, extras) }
        val onFailed = { _: Bundle, _: AdError2 -> onLoadFailed(key) }
        when (requestInfo.adFormat) {
            NetworkType.typeThree -> adapter.loadInterstitialAd(params, context, object : InterstitialEvents(key) {
                override fun onInterstitialAdLoaded(bundle: Bundle) = onLoaded(bundle)
                override fun onInterstitialAdLoadFailed(bundle: Bundle, adError: AdError2) = onFailed(bundle, adError)
            })
            NetworkType.typeFour -> adapter.loadRewardedAd(params, context, object : RewardedEvents(key) {
                override fun onRewardedAdLoaded(extras: Bundle) = onLoaded(extras)
                override fun onRewardedAdFailedToLoad(extras: Bundle, error: AdError2) = onFailed(extras, error)
            })
            NetworkType.typeTwo -> adapter.loadBannerAd(params, context, object : BannerEvents(key) {
                override fun onBannerLoaded(view: View, extras: Bundle) {
                    container?.let { group ->
                        group.removeAllViews()
                        group.addView(view)
                    }
                    onLoaded(extras)
                }

                override fun onLoadFailed(extras: Bundle, error: AdError2) = onFailed(extras, error)
            })
            NetworkType.typeSix -> {
                val group = container
                if (adapter is AdRenderer && group != null) {
                    adapter.renderAd(params, context, group, 0, object : NativeEvents(key) {
                        override fun onAdExpired(adInfo: Bundle) = onLoaded(adInfo)
                        override fun onAdFailedToLoad(adInfo: Bundle, adError: AdError3) = onLoadFailed(key)
                    })
                } else {
                    onLoadFailed(key)
                }
            }
            else -> if (adapter is AdLoadListener2) {
                adapter.onRequestWithContext(params, context, object : SplashEvents(key) {
                    override fun onSuccess(extras: Bundle) = onLoaded(extras)
                    override fun onFailure(extras: Bundle, error: AdError2) = onFailed(extras, error)
                })
            } else {
                onLoadFailed(key)
            }
        }
    }

    private fun onLoaded(adapter: AbstractLogger, ad: AdData, params: AdUnitParams, extras: Bundle) {
        val key = ad.requestJson
        removeAd(requestInfo, key)
        val loaded = BidAdLoader(ad, adapter, params)
        AdCacheManager2.cacheAd(key, params.getPrice(), params.computeRevenue(), requestInfo, loaded)
        setLoading(false)
        callback?.onSendMessage(key, extras, requestInfo)
        callback?.onSendCommand(key, extras, requestInfo)
    }

    private fun onLoadFailed(key: String) {
        removeAd(requestInfo, key)
        if (!destroyed) popNextAd()
    }

    /**
     * Shows the pool's best ad of the slot (in [container] for a view format); false when the
     * pool has none or there is no Activity to show it in.
     */
    fun tryShow(context: Context, callback: BrowserServiceCallbacks, container: ViewGroup?): Boolean {
        this.callback = callback
        val tier = AdCacheManager2.selectBest(requestInfo.adUnitId) ?: return false
        val activity = context as? Activity ?: getLogger().currentActivity() ?: return false
        val shown = tier.unit
        AdCacheManager2.removeAd(shown)
        current = shown
        shownTier = tier
        val key = shown.session.requestJson
        val params = shown.params
        params.setDurationSource(tier)
        val adapter = shown.adapter
        when (requestInfo.adFormat) {
            NetworkType.typeThree -> adapter.showInterstitialAd(params, activity, object : InterstitialEvents(key) {})
            NetworkType.typeFour -> adapter.showRewardedAd(params, activity, object : RewardedEvents(key) {})
            NetworkType.typeTwo -> adapter.showBannerAd(params, activity, object : BannerEvents(key) {}, container)
            NetworkType.typeSix -> (adapter as? AdRenderer)?.showAd(params, activity, object : NativeEvents(key) {}, container)
                ?: return false
            else -> (adapter as? AdLoadListener2)?.onRequestWithActivity(params, activity, object : SplashEvents(key) {})
                ?: return false
        }
        return true
    }

    fun destroy() {
        destroyed = true
        current?.let { it.adapter.destroyAd(it.session.requestJson) }
        current = null
        getReadyQueue().clear()
        getPendingQueue().clear()
        setLoading(false)
    }

    // The adapters' callbacks of one ad, each handed on to the slot's pipeline callbacks.
    private fun shown(key: String, extras: Bundle) {
        shownTier?.let { callback?.onSearch(key, extras, requestInfo, it) }
    }

    private fun showFailed(key: String, extras: Bundle, error: AdError3) {
        callback?.onGetItem(key, extras, requestInfo, error)
    }

    private fun clicked(key: String) {
        callback?.onUnsubscribe(key, requestInfo)
    }

    private fun dismissed(key: String, extras: Bundle) {
        current = null
        callback?.onSubscribe(key, extras, requestInfo)
    }

    private abstract inner class InterstitialEvents(val key: String) : InterstitialCallback {
        override fun onInterstitialAdLoaded(bundle: Bundle) {}
        override fun onInterstitialAdLoadFailed(bundle: Bundle, adError: AdError2) {}
        override fun onInterstitialAdShown(bundle: Bundle) = shown(key, bundle)
        override fun onInterstitialAdShowFailed(bundle: Bundle, adError: AdError2) = showFailed(key, bundle, adError)
        override fun onInterstitialAdClicked(bundle: Bundle) = clicked(key)
        override fun onInterstitialAdClosed(bundle: Bundle) = dismissed(key, bundle)
    }

    private abstract inner class RewardedEvents(val key: String) : AdDisplayCallback {
        override fun onRewardedAdLoaded(extras: Bundle) {}
        override fun onRewardedAdFailedToLoad(extras: Bundle, error: AdError2) {}
        override fun onRewardedAdShown(extras: Bundle) = shown(key, extras)
        override fun onRewardedAdFailedToShow(extras: Bundle, error: AdError2) = showFailed(key, extras, error)
        override fun onRewardedAdClicked(extras: Bundle) = clicked(key)
        override fun onRewardedAdDismissed(extras: Bundle) = dismissed(key, extras)
        override fun onRewardEarned(extras: Bundle, reward: AdErrorInfo) {
            callback?.onPlayFromSearch(key, extras, requestInfo, reward)
        }
    }

    private abstract inner class BannerEvents(val key: String) : BannerAdCallback {
        override fun onBannerLoaded(view: View, extras: Bundle) {}
        override fun onLoadFailed(extras: Bundle, error: AdError2) {}
        override fun onShowFailed(extras: Bundle, error: AdError2) = showFailed(key, extras, error)
        override fun onShown(extras: Bundle) = shown(key, extras)
        override fun onClicked(extras: Bundle) = clicked(key)
        override fun onDismissed(extras: Bundle) = dismissed(key, extras)
    }

    // The adapters answer a native load with onAdExpired and its close with onAdLoaded.
    private abstract inner class NativeEvents(val key: String) : NativeAdListener {
        override fun onAdExpired(adInfo: Bundle) {}
        override fun onAdFailedToLoad(adInfo: Bundle, adError: AdError3) {}
        override fun onAdShown(adInfo: Bundle) = shown(key, adInfo)
        override fun onAdFailedToShow(adInfo: Bundle, adError: AdError3) = showFailed(key, adInfo, adError)
        override fun onNativeAdClicked(adInfo: Bundle) = clicked(key)
        override fun onAdLoaded(adInfo: Bundle) = dismissed(key, adInfo)
    }

    private abstract inner class SplashEvents(val key: String) : AdListener2 {
        override fun onSuccess(extras: Bundle) {}
        override fun onFailure(extras: Bundle, error: AdError2) {}
        override fun onShown(extras: Bundle) = shown(key, extras)
        override fun onShowFailed(extras: Bundle, error: AdError2) = showFailed(key, extras, error)
        override fun onClicked(extras: Bundle) = clicked(key)
        override fun onDismissed(extras: Bundle) = dismissed(key, extras)
    }
}
