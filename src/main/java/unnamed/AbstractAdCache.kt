/*
 * Keeps a queue of cached ads on the shared request object and hands them out one at a time to a
 * subclass. Subclasses call selectAds to get candidates, cacheAds to store them, and popNextAd to
 * take the next one; popNextAd ends by calling onAdSelected. selectAds either accepts the whole
 * list, or keeps only the first ad if no stored ad on its slot beats it. While the queue holds
 * ads, the loader reports itself as loading and refuses new loads.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.LinkedList

abstract class AbstractAdCache(protected val requestInfo: AdRequestInfo,
                               initializer: AdSdkInitializer,
                               loader: AdLoader2
) : AdCacheLoader(requestInfo, initializer, loader) {

    companion object {
        /**
         * 2 * 60 * 1000 = 120000 ms, so a request counts as fresh for two minutes.
         */
        private const val CACHE_EXPIRE_MS: Long = 2 * 60 * 1000L
    }

    /**
     * Read from requestInfo on every access, so the setTimestamp call in selectAds moves this
     * value forward.
     */
    private val lastRequestTime: Long
        get() = requestInfo.getTimestamp()

    private fun removeInvalid(list: LinkedList<AdData>?) {
        if (list == null) return
        // Walks from the end so that removing an entry does not shift the entries still to be
        // visited.
        for (k in (list.size - 1) downTo 0) {
            val ad = list[k]
            // Entries for which checkItem returns true are dropped.
            if (AdController.instance.checkItem(ad)) {
                list.remove(ad)
                AdSdkInitializer.logVerbose("(${requestInfo.adUnitId}" +
                        "${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${ad.adPosition}" +
                        "${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${ad.token}]",
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }
    }

    // 判断是否直接使用广告列表；返回 false 时改为按ecpm比较
    private fun shouldReuseCache(requestInfo: AdRequestInfo, result: Int): Boolean {
        // Falls back to an empty id when there is no response; revision stays null in that case,
        // which fails the check below.
        val adUnitId = requestInfo.getAdResponse()?.name ?: ""
        val revision = requestInfo.getAdResponse()?.settings?.revision

        // Only revision 2 goes on to the result and timing checks; every other revision, null
        // included, goes to the ecpm comparison.
        if (revision == null || revision != 2) {
            AdSdkInitializer.logDebug("($adUnitId${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$revision" +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return false
        }

        // Results 0 and 1 accept the list at once; 2 and any other value only log and fall through
        // to the checks below.
        when (result) {
            0 -> {
                AdSdkInitializer.logDebug("($adUnitId" + StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                return true
            }
            1 -> {
                AdSdkInitializer.logDebug("($adUnitId" + StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                return true
            }
            2 -> AdSdkInitializer.logVerbose("($adUnitId" + StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            else -> AdSdkInitializer.logVerbose("($adUnitId${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$result" +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        val storedPreloadDomain: Double? = AdCacheManager.readDouble(adUnitId)
        val requestPreloadDomain: Double? = AdCacheManager.readLatestDouble(adUnitId)
        AdSdkInitializer.logVerbose("($adUnitId${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$storedPreloadDomain" +
                "${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$requestPreloadDomain",
                StringFog.decrypt(byteArrayOf(), byteArrayOf()))

        // A stored value that differs from the latest one is cleared, so the next call sees null
        // here and skips this branch.
        if (storedPreloadDomain != null && storedPreloadDomain != requestPreloadDomain) {
            AdCacheManager.setDouble(adUnitId, null)
            AdSdkInitializer.logDebug("($adUnitId${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$storedPreloadDomain" +
                    "${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$requestPreloadDomain" +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return true
        }

        val timeMs = System.currentTimeMillis()
        val cacheExpireMs = CACHE_EXPIRE_MS

        if (AdSdkInitializer.isEnabled()) {
            val after = formatTime(lastRequestTime)
            val now = formatTime(timeMs)
            AdSdkInitializer.logVerbose("($adUnitId${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${cacheExpireMs / 1000}" +
                    "${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$after" +
                    "${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$now",
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }

        // The boundary is inclusive. With the last request at T and now at T + 90000, 90000 <=
        // 120000 gives false, so ecpm is compared; at T + 130000 the cache is reused.
        if (timeMs - lastRequestTime <= cacheExpireMs) {
            AdSdkInitializer.logDebug("($adUnitId" + StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return false
        }
        AdSdkInitializer.logDebug("($adUnitId" + StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        return true
    }

    protected fun clearCachedAds() {
        // Nothing to clear when the queue is already empty.
        if (requestInfo.getBids().isEmpty()) return
        AdSdkInitializer.logVerbose("(${requestInfo.adUnitId}" + StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        try {
            // If the list rejects clear, it is replaced by a new empty list, so the queue ends up
            // empty either way.
            requestInfo.getBids().clear()
        } catch (t: Throwable) {
            requestInfo.setBids(ArrayList<AdData>())
        }
    }

    protected fun isCacheEmpty(): Boolean {
        return requestInfo.getBids().isEmpty()
    }

    /**
     * Returns null when showing is not allowed or there are no ad units. Returns an empty list
     * when the first ad is beaten, and otherwise the ads to cache.
     */
    protected fun selectAds(requestInfo: AdRequestInfo, cachedAds: LinkedList<AdData>?, result: Int): List<AdData>? {
        val adTracker = AdController.instance

        if (!adTracker.shouldShow(requestInfo)) {
            AdSdkInitializer.logVerbose("(${requestInfo.adUnitId}" + StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return null
        }

        // 获取返回的广告列表
        var ads: List<AdData> = adTracker.getAdUnits(requestInfo)

        // Prunes the caller's list, not the freshly fetched ads.
        removeInvalid(cachedAds)

        if (ads.isEmpty()) return null

        if (shouldReuseCache(requestInfo, result)) {
            // Writes to the property, not the parameter, and this resets the two-minute window
            // used by shouldReuseCache.
            this.requestInfo.setTimestamp(System.currentTimeMillis())
        } else {
            // 对比ecpm，决定是否保留第一个广告
            val target = ads.first()
            val ecpm = target.ecpm
            var invalid = false
            // Checks every stored ad on the target's slot. An ad from the same request, or one
            // with higher revenue, marks the target as beaten.
            AdCacheManager2.forEachAd(target.slotId) { ad ->
                val ecpm1 = ad.revenue
                if (ad.session.requestJson == target.requestJson) {
                    AdSdkInitializer.logDebug("(${target.slotId}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}" +
                            "${target.requestJson}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$ecpm" +
                            "${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$ecpm1)",
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    invalid = true
                    return@forEachAd true
                }
                // Strictly greater: with a target ecpm of 5.0, a stored revenue of 6.0 discards
                // the target, while 5.0 keeps it.
                if (ecpm1 > ecpm) {
                    AdSdkInitializer.logDebug("(${target.slotId}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}" +
                            "${target.requestJson}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$ecpm" +
                            "${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$ecpm1" +
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    invalid = true
                    return@forEachAd true
                }
                false
            }
            // At most one ad survives this branch.
            ads = if (invalid) emptyList() else listOf(target)
        }

        return ads
    }

    protected fun cacheAds(ads: List<AdData>?) {
        // Null and empty lists are treated alike, and the existing queue is left untouched.
        if (ads == null || ads.isEmpty()) {
            AdSdkInitializer.logWarning("(${requestInfo.adUnitId}" + StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return
        }

        // Copied into a mutable list so that popNextAd can remove from its head.
        requestInfo.setBids(ads.toMutableList())
        AdSdkInitializer.logDebug("(${requestInfo.adUnitId}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${ads.size}" +
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                StringFog.decrypt(byteArrayOf(), byteArrayOf()))

        popNextAd()
    }

    /**
     * Takes the head of the queue. onAdSelected is still called, with null, when the queue is
     * empty or the removal fails.
     */
    protected fun popNextAd() {
        var target: AdData? = null

        val bids = requestInfo.getBids()
        if (bids.isNotEmpty()) {
            try {
                target = bids.removeAt(0)
            } catch (t: Throwable) {
                // A failed removal clears the whole queue instead of retrying.
                clearCachedAds()
            }
        }

        if (target == null) {
            AdSdkInitializer.logDebug("(${requestInfo.adUnitId}" + StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        } else {
            // bids.size here is the count left after the removal.
            AdSdkInitializer.logVerbose("(${requestInfo.adUnitId}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${bids.size})" +
                    "${target.adFormat}${StringFog.decrypt(byteArrayOf(), byteArrayOf())}${target.requestJson}",
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            target.resetRequest()
        }
        onAdSelected(target)
    }

    protected abstract fun onAdSelected(ad: AdData?)

    private fun formatTime(l: Long): String {
        // Timestamps of zero or below, such as a request time that was never set, give an empty
        // string.
        return if (l > 0) DateUtil.formatTimestamp(l, StringFog.decrypt(byteArrayOf(), byteArrayOf())) else ""
    }

    protected fun canUseFor(placement: String, requestInfo: AdRequestInfo): Boolean {
        val adTracker = AdController.instance
        // Needs both the show check and permission for the bidder tied to this placement.
        return adTracker.shouldShow(requestInfo) && adTracker.isAllowed(requestInfo.getBidder(placement))
    }

    override fun isLoadAllowed(placement: String): Boolean {
        // A new load is allowed only once every cached ad has been used.
        return super.isLoadAllowed(placement) && isCacheEmpty()
    }

    override fun isLoading(): Boolean {
        // A non-empty queue counts as loading, even when the superclass is idle.
        return super.isLoading() || !isCacheEmpty()
    }
}
