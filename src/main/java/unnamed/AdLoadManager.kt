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
        val events = AdEvents(key) { extras -> onLoaded(adapter, ad, params, extras) }
        when (requestInfo.adFormat) {
            NetworkType.typeThree -> adapter.loadInterstitialAd(params, context, events)
            NetworkType.typeFour -> adapter.loadRewardedAd(params, context, events)
            NetworkType.typeTwo -> adapter.loadBannerAd(params, context, events)
            NetworkType.typeSix -> {
                val group = container
                if (adapter is AdRenderer && group != null) {
                    adapter.renderAd(params, context, group, 0, events)
                } else {
                    onLoadFailed(key)
                }
            }
            else -> if (adapter is AdLoadListener2) {
                adapter.onRequestWithContext(params, context, events)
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
        val events = AdEvents(key)
        when (requestInfo.adFormat) {
            NetworkType.typeThree -> adapter.showInterstitialAd(params, activity, events)
            NetworkType.typeFour -> adapter.showRewardedAd(params, activity, events)
            NetworkType.typeTwo -> adapter.showBannerAd(params, activity, events, container)
            NetworkType.typeSix -> (adapter as? AdRenderer)?.showAd(params, activity, events, container)
                ?: return false
            else -> (adapter as? AdLoadListener2)?.onRequestWithActivity(params, activity, events)
                ?: return false
        }
        return true
    }

    fun destroy() {
        destroyed = true
        current?.let {
            it.adapter.destroyAd(it.session.requestJson)
            it.adapter.removeListener(it.session.requestJson)
        }
        current = null
        getReadyQueue().clear()
        getPendingQueue().clear()
        setLoading(false)
    }

    /**
     * The callbacks of one ad, whatever its format's callback type. While it loads ([loaded] set),
     * the load's answer goes to [loaded] or to the next bid; a banner's view goes into the slot's
     * container. The rest goes on to the slot's pipeline callbacks. The adapters answer a native
     * load with onAdExpired and its close with onAdLoaded.
     */
    private inner class AdEvents(
        private val key: String,
        private val loaded: ((Bundle) -> Unit)? = null
    ) : InterstitialCallback, AdDisplayCallback, BannerAdCallback, NativeAdListener, AdListener2 {

        private fun load(extras: Bundle) {
            loaded?.invoke(extras)
        }

        private fun fail() {
            if (loaded != null) onLoadFailed(key)
        }

        private fun shown(extras: Bundle) {
            shownTier?.let { callback?.onSearch(key, extras, requestInfo, it) }
        }

        private fun showFailed(extras: Bundle, error: AdError3) {
            callback?.onGetItem(key, extras, requestInfo, error)
        }

        private fun clicked() {
            callback?.onUnsubscribe(key, requestInfo)
        }

        private fun dismissed(extras: Bundle) {
            current = null
            callback?.onSubscribe(key, extras, requestInfo)
        }

        override fun onInterstitialAdLoaded(bundle: Bundle) = load(bundle)
        override fun onInterstitialAdLoadFailed(bundle: Bundle, adError: AdError2) = fail()
        override fun onInterstitialAdShown(bundle: Bundle) = shown(bundle)
        override fun onInterstitialAdShowFailed(bundle: Bundle, adError: AdError2) = showFailed(bundle, adError)
        override fun onInterstitialAdClicked(bundle: Bundle) = clicked()
        override fun onInterstitialAdClosed(bundle: Bundle) = dismissed(bundle)

        override fun onRewardedAdLoaded(extras: Bundle) = load(extras)
        override fun onRewardedAdFailedToLoad(extras: Bundle, error: AdError2) = fail()
        override fun onRewardedAdShown(extras: Bundle) = shown(extras)
        override fun onRewardedAdFailedToShow(extras: Bundle, error: AdError2) = showFailed(extras, error)
        override fun onRewardedAdClicked(extras: Bundle) = clicked()
        override fun onRewardedAdDismissed(extras: Bundle) = dismissed(extras)
        override fun onRewardEarned(extras: Bundle, reward: AdErrorInfo) {
            callback?.onPlayFromSearch(key, extras, requestInfo, reward)
        }

        override fun onBannerLoaded(view: View, extras: Bundle) {
            if (loaded == null) return
            container?.let { group ->
                group.removeAllViews()
                group.addView(view)
            }
            load(extras)
        }

        override fun onLoadFailed(extras: Bundle, error: AdError2) = fail()

        override fun onAdExpired(adInfo: Bundle) = load(adInfo)
        override fun onAdFailedToLoad(adInfo: Bundle, adError: AdError3) = fail()
        override fun onAdShown(adInfo: Bundle) = shown(adInfo)
        override fun onAdFailedToShow(adInfo: Bundle, adError: AdError3) = showFailed(adInfo, adError)
        override fun onNativeAdClicked(adInfo: Bundle) = clicked()
        override fun onAdLoaded(adInfo: Bundle) = dismissed(adInfo)

        // banner and splash/app-open callbacks share these names
        override fun onSuccess(extras: Bundle) = load(extras)
        override fun onFailure(extras: Bundle, error: AdError2) = fail()
        override fun onShown(extras: Bundle) = shown(extras)
        override fun onShowFailed(extras: Bundle, error: AdError2) = showFailed(extras, error)
        override fun onClicked(extras: Bundle) = clicked()
        override fun onDismissed(extras: Bundle) = dismissed(extras)
    }
}
