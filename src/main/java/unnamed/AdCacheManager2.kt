/*
 * Keeps bid-priced ad loaders in four per-unit caches, each a concurrent map from an ad unit id to
 * a copy-on-write list, plus a separate one-per-key registry. cacheAd sends each loaded loader to
 * exactly one cache, chosen by readiness, the bidder's source id and AdController checks. It
 * replaces any entry with the same request JSON and records the load time in timeStore. pollAd
 * reads the head of the default list, and checkExpiry compares that stored time with a scene-based
 * lifetime. selectBest runs a price auction over all four caches, notifies the losing candidates,
 * and evicts loaders that lose three times; removeAd and removeAdFromAllCaches search the caches
 * in a fixed order.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref

object AdCacheManager2 {
    /**
     * Fallback cache for loaders that match none of the earlier routing rules in cacheAd. It is
     * the only list that cacheAd inserts into by price instead of appending, and the only one
     * pollAd reads.
     */
    private val defaultCache = ConcurrentHashMap<String, CopyOnWriteArrayList<BidAdLoader>>()
    /**
     * Holds ready loaders whose bidder source id equals the first fixed name tested in cacheAd.
     * removeAd and selectBest search this cache first.
     */
    private val primaryCache = ConcurrentHashMap<String, CopyOnWriteArrayList<BidAdLoader>>()
    /**
     * Holds ready loaders whose bidder source id equals the second fixed name tested in cacheAd.
     */
    private val secondaryCache = ConcurrentHashMap<String, CopyOnWriteArrayList<BidAdLoader>>()
    /**
     * Holds ready loaders that pass both AdController.shouldShow and checkItem but match neither
     * fixed bidder name.
     */
    private val tertiaryCache = ConcurrentHashMap<String, CopyOnWriteArrayList<BidAdLoader>>()
    /**
     * Separate from the four caches: one loader per key, where a later registerAd for the same key
     * replaces the earlier one. removeAd never touches it.
     */
    private val registeredAds = ConcurrentHashMap<String, BidAdLoader>()

    /**
     * Created on first access, so the logger's context is only needed then. It holds the load
     * timestamps that cacheAd writes and checkExpiry reads.
     */
    private val timeStore by lazy {
        PrefsCache.getInstance(AdSdkInitializer.logger.context, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    }

    /**
     * Returns true only when the key has a list, the list is non-empty and the loader was actually
     * in it. This lets removeAd stop at the first cache that held the loader.
     */
    private fun removeFromMap(s: String, awl: BidAdLoader, map: ConcurrentHashMap<String, CopyOnWriteArrayList<BidAdLoader>>): Boolean {
        map[s]?.let { list ->
            if (list.size > 0 && list.remove(awl)) return true
        }
        return false
    }

    /**
     * Returns the loader if it is still fresh, otherwise drops it and returns null. For example,
     * with a stamp at 10:00 and a ttl of 2_700_000 ms, a check at 10:50 gives an age of 3_000_000,
     * so logSession runs, the loader leaves the list and null comes back. A check at 10:30 gives
     * an age of 1_800_000, so the loader is returned and stays in the list.
     */
    private fun checkExpiry(awl: BidAdLoader, list: CopyOnWriteArrayList<BidAdLoader>?): BidAdLoader? {
        val session = awl.session
        val adScene = session.adScene

        trackEvent(session.slotId, session.adSource, session.adFormat, session.adCallback,
            StringFog.decrypt(byteArrayOf(), byteArrayOf()))

        // The stamp is read under a fixed prefix plus the request JSON. If none is stored, the 0L
        // default makes the age the whole current epoch time, which is far above every lifetime
        // resolveTtl returns.
        val cachedTime = timeStore.getLong(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + session.requestJson, 0L)
        // The lifetime depends on the session's scene and, for one scene, on the network type's
        // value.
        val ttl = resolveTtl(adScene, session.adCallback.value)

        // The comparison is strict, so an age exactly equal to the ttl still counts as fresh.
        return if (System.currentTimeMillis() - cachedTime > ttl) {
            trackEvent(session.slotId, session.adSource, session.adFormat, session.adCallback,
                DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder()
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(DateUtil.formatTimestamp(cachedTime, StringFog.decrypt(byteArrayOf(), byteArrayOf())))
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(DateUtil.formatMinutes(ttl))))
            awl.logSession()
            // Only the list passed in is changed. When pollAd calls this, that list is the default
            // list, so a copy of the same loader in another cache stays there.
            list?.remove(awl)
            null
        } else {
            trackEvent(session.slotId, session.adSource, session.adFormat, session.adCallback,
                DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder()
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(DateUtil.formatTimestamp(cachedTime, StringFog.decrypt(byteArrayOf(), byteArrayOf())))
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .append(DateUtil.formatMinutes(ttl))))
            awl
        }
    }

    // Cache lifetime in ms per scene: 30 days, 4 hours for one network type, otherwise 45 minutes.
    private fun resolveTtl(adScene: String, adCallback: String): Long {
        // Branches are tried in order, and any scene not matched falls to the else branch with
        // 2_700_000 ms.
        return when (adScene) {
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> 2_592_000_000L
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> 2_592_000_000L
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) ->
                if (adCallback == NetworkType.typeFive.value) 14_400_000L else 2_592_000_000L
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> 2_592_000_000L
            else -> 2_700_000L
        }
    }

    /**
     * Runs one pass of the auction over a single cache. All running state lives in Ref holders
     * that selectBest shares across its four calls, so the best and second-best carry over from
     * one cache to the next. Inactive loaders are only logged. For example, prices 5, 8, 3 go as
     * follows: 5 becomes best; 8 beats it, so 5 moves to second and becomes a candidate; 3 stays
     * below second and becomes a candidate itself. The final best is never added by its own win.
     */
    private fun collectCandidates(
        key: String,
        first: Ref.BooleanRef,
        bestPrice: Ref.DoubleRef,
        bestAwl: Ref.ObjectRef<BidAdLoader>,
        bestCurrency: Ref.ObjectRef<String>,
        secondPrice: Ref.DoubleRef,
        secondAwl: Ref.ObjectRef<BidAdLoader>,
        secondCurrency: Ref.ObjectRef<String>,
        adFormat: Ref.ObjectRef<String>,
        candidates: MutableSet<AdEvent>,
        cache: ConcurrentHashMap<String, CopyOnWriteArrayList<BidAdLoader>>
    ) {
        cache[key]?.forEach { awl ->
            if (!awl.isActive()) {
                AdSdkInitializer.logger.logVerbose(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), key)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(awl.currency)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(awl.session.requestJson)
                        .append(' ').toString(),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
            } else {
                // The first active loader seen across all caches only becomes the best. It is not
                // added as a candidate, and adFormat is not set here.
                if (first.element) {
                    first.element = false
                    bestPrice.element = awl.price
                    bestAwl.element = awl
                    bestCurrency.element = awl.currency
                } else if (awl.price > bestPrice.element) {
                    secondPrice.element = bestPrice.element
                    secondAwl.element = bestAwl.element
                    secondCurrency.element = bestCurrency.element
                    bestPrice.element = awl.price
                    bestAwl.element = awl
                    bestCurrency.element = awl.currency
                    adFormat.element = awl.session.adFormat
                    secondAwl.element?.let {
                        AdSdkInitializer.logger.logVerbose(
                            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), key)
                                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(secondCurrency.element)
                                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(it.session.requestJson)
                                .append(' ').toString(),
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        // The loader that was just displaced from best joins the candidates at its
                        // old best price.
                        candidates.add(AdEvent(secondPrice.element, it, secondCurrency.element))
                    }
                } else {
                    // The second-best changes only on a strictly higher price, and secondPrice
                    // starts at 0.0. A loader priced at or below zero therefore never becomes
                    // second, though it is still a candidate.
                    if (awl.price > secondPrice.element) {
                        secondPrice.element = awl.price
                        secondAwl.element = awl
                        secondCurrency.element = awl.currency
                    }
                    AdSdkInitializer.logger.logVerbose(
                        DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), key)
                            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(awl.currency)
                            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(awl.session.requestJson)
                            .append(' ').toString(),
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    // Every active loader that is not the current best is added at its own price
                    // and currency.
                    candidates.add(AdEvent(awl.price, awl, awl.currency))
                }
            }
        }
    }

    /**
     * Stops at the first loader in the list under s whose request JSON matches s1. The return
     * inside forEach leaves this whole method. removeAd then searches under the loader's own
     * session.slotId, which may differ from s.
     */
    private fun removeMatching(s: String, s1: String, map: ConcurrentHashMap<String, CopyOnWriteArrayList<BidAdLoader>>): Boolean {
        map[s]?.forEach { awl ->
            if (s1 == awl.session.requestJson) {
                removeAd(awl)
                return true
            }
        }
        return false
    }

    /**
     * Removes only the first loader with the same request JSON and reports whether one was found.
     * cacheAd calls this before adding, so each list holds at most one entry per request JSON from
     * its own inserts. Iteration runs over a snapshot, so removing inside the loop does not throw.
     */
    fun removeExisting(list: CopyOnWriteArrayList<BidAdLoader>, s: String): Boolean {
        for (awl in list) {
            if (awl.session.requestJson == s) {
                list.remove(awl)
                return true
            }
        }
        return false
    }

    /**
     * Returns false and logs the size (null when the key is absent) if the tertiary list is
     * missing or empty. Otherwise it reads the map again and checks the size.
     */
    fun hasTertiary(s: String): Boolean {
        val list = tertiaryCache[s]
        return if (list == null || list.size == 0) {
            AdSdkInitializer.logger.logVerbose(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + list?.size,
                StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            false
        } else {
            tertiaryCache[s]!!.size > 0
        }
    }

    /**
     * Returns the head of the default list only if it is still fresh, and leaves it in place. An
     * expired head is removed and null is returned, even if later entries are fresh; the next call
     * then checks the new head.
     */
    fun pollAd(s: String): BidAdLoader? {
        val list = defaultCache[s]
        return if (list == null || list.size == 0) {
            AdSdkInitializer.logger.logVerbose(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + list?.size + ']',
                StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            null
        } else {
            AdSdkInitializer.logger.logVerbose(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + list.size +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + "0]",
                StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // Reached only if the list became empty after the earlier size check. It logs an error
            // and returns null instead of indexing.
            if (list.size <= 0) {
                val formatStringBuilder0 = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), 0)
                AdSdkInitializer.logger.logError(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), formatStringBuilder0),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                null
            } else {
                // Index 0 is the highest-priced entry under cacheAd's insertion order, apart from
                // entries pushed to the front for the fixed bidder name.
                checkExpiry(list[0], list)
            }
        }
    }

    /**
     * Same check as hasTertiary, against the primary cache.
     */
    fun hasPrimary(s: String): Boolean {
        val list = primaryCache[s]
        return if (list == null || list.size == 0) {
            AdSdkInitializer.logger.logVerbose(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + list?.size,
                StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            false
        } else {
            primaryCache[s]!!.size > 0
        }
    }

    /**
     * Same check as hasTertiary, against the default cache.
     */
    fun hasDefault(s: String): Boolean {
        val list = defaultCache[s]
        return if (list == null || list.size == 0) {
            AdSdkInitializer.logger.logVerbose(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + list?.size,
                StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            false
        } else {
            defaultCache[s]!!.size > 0
        }
    }

    /**
     * Builds one debug line in this order: '[' and the second argument, then the first argument,
     * the network type, the third argument, the current formatted time, and finally the message
     * s2.
     */
    fun trackEvent(s: String, slotId: String, adFormat: String, adCallback: NetworkType, s2: String) {
        val builder = StringBuilder().append('[').append(slotId)
        val builder1 = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, s)
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(adCallback)
        val builder2 = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder1, adFormat)
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .append(DateUtil.formatTimestamp(System.currentTimeMillis(), StringFog.decrypt(byteArrayOf(), byteArrayOf())))
        val msg = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder2, s2)
        AdSdkInitializer.logger.logDebug(msg.toString(), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    }

    /**
     * Tries the primary, secondary, default and tertiary caches in that order, under the loader's
     * own slotId. It stops at the first cache that held the loader, and logs nothing when no cache
     * held it.
     */
    fun removeAd(awl: BidAdLoader) {
        val slotId = awl.session.slotId
        val requestJson = awl.session.requestJson
        when {
            removeFromMap(slotId, awl, primaryCache) -> {
                AdSdkInitializer.logger.logVerbose(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(),
                        DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), requestJson)),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
            removeFromMap(slotId, awl, secondaryCache) -> {
                AdSdkInitializer.logger.logVerbose(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(),
                        DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), requestJson)),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
            removeFromMap(slotId, awl, defaultCache) -> {
                AdSdkInitializer.logger.logVerbose(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(),
                        DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), requestJson)),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
            removeFromMap(slotId, awl, tertiaryCache) -> {
                AdSdkInitializer.logger.logVerbose(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(),
                        DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), requestJson)),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }
    }

    // Walks all cached ads for the unit until the callback returns true.
    fun forEachAd(s: String, function: (BidAdLoader) -> Boolean) {
        // Snapshots of every list are copied first, so the callback can add or remove cached ads
        // without changing this walk. The order is primary, default, secondary, tertiary, which
        // differs from the order selectBest uses.
        val list = ArrayList<BidAdLoader>()
        primaryCache[s]?.let { list.addAll(it.toList()) }
        defaultCache[s]?.let { list.addAll(it.toList()) }
        secondaryCache[s]?.let { list.addAll(it.toList()) }
        tertiaryCache[s]?.let { list.addAll(it.toList()) }
        for (awl in list) {
            if (function(awl)) break
        }
    }

    /**
     * Runs a price auction over every active loader for the unit. It returns the winner and the
     * second-best, or null when no cache holds an active loader.
     */
    fun selectBest(s: String): AdEvent? {
        val bestPrice = Ref.DoubleRef()
        val secondPrice = Ref.DoubleRef()
        val bestAwl = Ref.ObjectRef<BidAdLoader>()
        val secondAwl = Ref.ObjectRef<BidAdLoader>()
        // Prices start at 0.0, currencies and the format at an empty value, and first at true, so
        // the first active loader seeds the best.
        val bestCurrency = Ref.ObjectRef<String>().also { it.element = "" }
        val secondCurrency = Ref.ObjectRef<String>().also { it.element = "" }
        val adFormat = Ref.ObjectRef<String>().also { it.element = "" }
        val candidates = LinkedHashSet<AdEvent>()
        val first = Ref.BooleanRef().also { it.element = true }

        // The cache order here decides who wins ties at the same price.
        collectCandidates(s, first, bestPrice, bestAwl, bestCurrency, secondPrice, secondAwl, secondCurrency, adFormat, candidates, primaryCache)
        collectCandidates(s, first, bestPrice, bestAwl, bestCurrency, secondPrice, secondAwl, secondCurrency, adFormat, candidates, secondaryCache)
        collectCandidates(s, first, bestPrice, bestAwl, bestCurrency, secondPrice, secondAwl, secondCurrency, adFormat, candidates, defaultCache)
        collectCandidates(s, first, bestPrice, bestAwl, bestCurrency, secondPrice, secondAwl, secondCurrency, adFormat, candidates, tertiaryCache)

        val bestFound = bestAwl.element
        if (bestFound == null) {
            AdSdkInitializer.logger.logVerbose(
                DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), s)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(bestAwl.element)
                    .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(bestPrice.element).toString(),
                StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return null
        }

        // Each candidate is told the winner's price, loader and currency alongside its own price,
        // loader and currency.
        candidates.forEach { pt ->
            pt.unit.dispatchShow(AdEvent(bestPrice.element, bestFound, bestCurrency.element, pt.basePrice, pt.unit, pt.currency))
            val adScene = pt.unit.session.adScene
            val requestJson = pt.unit.session.requestJson
            val msg = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(),
                DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), adScene), requestJson)
            AdSdkInitializer.logger.logVerbose(msg.toString(), StringFog.decrypt(byteArrayOf(), byteArrayOf()))

            // Units that keep losing the auction are dropped after three attempts.
            if (bestAwl.element != pt.unit) {
                // The counter lives on the loader and is not reset in this code, so losses in
                // separate selectBest calls add up. For example, losing in the first, second and
                // third calls removes the loader during the third call.
                pt.unit.loadAttempts++
                if (pt.unit.loadAttempts >= 3) {
                    AdSdkInitializer.logger.logVerbose(
                        DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder()
                            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                            .append(pt.unit.session.adPosition)),
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    // Removal changes the caches, not the candidates set being iterated.
                    removeAd(pt.unit)
                }
            }
        }

        AdSdkInitializer.logger.logVerbose(
            StringBuilder()
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(bestPrice.element)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(bestFound.session?.requestJson)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(secondPrice.element)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(secondAwl.element?.session?.requestJson)
                .toString(),
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
        )

        // If only one active loader was found, the second-best loader is null, its price 0.0 and
        // its currency the initial empty value.
        return AdEvent(bestPrice.element, bestFound, bestCurrency.element, secondPrice.element, secondAwl.element, secondCurrency.element)
    }

    fun hasSecondary(s: String): Boolean {
        val list = secondaryCache[s]
        return if (list == null || list.size == 0) {
            AdSdkInitializer.logger.logVerbose(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + list?.size,
                StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            false
        } else {
            secondaryCache[s]!!.size > 0
        }
    }

    /**
     * d overrides the price when it is above zero; otherwise the bidder's CPM is used, or 0.0 when
     * there is no bidder. For example, d=0.0 with a CPM of 1.5 gives 1.5, and d=2.0 gives 2.0. A
     * NaN d fails the > 0.0 test, so it falls through to the CPM, and a NaN result becomes 0.0.
     */
    fun cacheAd(s: String, d: Double, d1: Double, g: AdRequestInfo, awl: BidAdLoader) {
        val adUnitId = g.adUnitId
        // The bidder is looked up by s inside the request info and may be null. Its source id then
        // becomes null too, so neither fixed-name rule can match.
        val yx = g.getBidder(s)
        var adPrice = if (d > 0.0) d else yx?.getCpm() ?: 0.0
        if (adPrice.isNaN()) adPrice = 0.0

        val bidderName = yx?.getSourceId()
        val builder1 = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), bidderName)
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(awl.hashCode())
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(yx?.getType())
        val builder2 = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder1, adUnitId)
        val msgBuilder = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder2, s)
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(adPrice)
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(d)
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(yx?.getCpm())
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(d1)
            .toString()

        AdSdkInitializer.logger.logDebug(msgBuilder, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        // Pricing is set before routing, so later auctions and the sorting below read the new
        // price.
        awl.setPricing(adPrice, d1, yx?.getType())

        val ready = g.isReady
        // The first matching rule wins. A request that is not ready always goes to the default
        // cache, and the AdController checks run only when neither bidder name matched.
        when {
            ready && bidderName == StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> {
                if (primaryCache[adUnitId] == null) primaryCache[adUnitId] = CopyOnWriteArrayList()
                val list = primaryCache[adUnitId]!!
                // Any earlier entry with the same request JSON is dropped before adding, so a
                // reload replaces it. The new entry goes to the end of the list.
                val hadPrevious = removeExisting(list, awl.session.requestJson)
                list.add(awl)
                val prevTag = if (hadPrevious) StringFog.decrypt(byteArrayOf(), byteArrayOf()) else ""
                AdSdkInitializer.logger.logVerbose(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder().append(adUnitId).append(' ')
                        .append(prevTag).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(list.size)),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
            ready && bidderName == StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> {
                if (secondaryCache[adUnitId] == null) secondaryCache[adUnitId] = CopyOnWriteArrayList()
                val list = secondaryCache[adUnitId]!!
                val hadPrevious = removeExisting(list, awl.session.requestJson)
                list.add(awl)
                val prevTag = if (hadPrevious) StringFog.decrypt(byteArrayOf(), byteArrayOf()) else ""
                AdSdkInitializer.logger.logVerbose(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder().append(adUnitId).append(' ')
                        .append(prevTag).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(list.size)),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
            ready && AdController.instance.shouldShow(g) && AdController.instance.checkItem(awl.session) -> {
                if (tertiaryCache[adUnitId] == null) tertiaryCache[adUnitId] = CopyOnWriteArrayList()
                val list = tertiaryCache[adUnitId]!!
                val hadPrevious = removeExisting(list, awl.session.requestJson)
                list.add(awl)
                val prevTag = if (hadPrevious) StringFog.decrypt(byteArrayOf(), byteArrayOf()) else ""
                AdSdkInitializer.logger.logVerbose(
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder().append(adUnitId).append(' ')
                        .append(prevTag).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(list.size)),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
            else -> {
                if (defaultCache[adUnitId] == null) defaultCache[adUnitId] = CopyOnWriteArrayList()
                val list = defaultCache[adUnitId]!!
                val hadPrevious = removeExisting(list, awl.session.requestJson)

                // Keep the list ordered by price, highest first.
                if (bidderName == StringFog.decrypt(byteArrayOf(), byteArrayOf())) {
                    // A loader from this fixed bidder goes to the front whatever its price.
                    list.add(0, awl)
                } else if (list.isEmpty()) {
                    list.add(awl)
                } else {
                    // Walks from the head and inserts before the first entry priced at or below
                    // adPrice whose format is not the excluded one; otherwise it appends. For
                    // example, with prices [9, 5, 2] and adPrice 5, the new entry goes to index 1,
                    // giving [9, new 5, 5, 2], so ties go before older entries. With adPrice 1 it
                    // is appended. Entries of the excluded format are passed over and never
                    // displaced.
                    val size = list.size
                    var i = 0
                    if (size >= 0) {
                        while (true) {
                            val existing = list[i]
                            if (adPrice >= existing.price &&
                                existing.session.adFormat != StringFog.decrypt(byteArrayOf(), byteArrayOf())) {
                                list.add(i, awl)
                                break
                            }
                            if (i == list.size - 1) {
                                list.add(awl)
                                break
                            }
                            if (i == size) break
                            i++
                        }
                    }
                }

                // Lists each entry's format, position and request JSON for the verbose log that
                // follows.
                val unitStrBuilder = StringBuilder()
                list.forEach {
                    unitStrBuilder.append(StringBuilderUtils.appendChar('[').append(it.session.adFormat).append('-')
                        .append(it.session.adPosition).append('-').append(it.session.requestJson)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .toString())
                }
                val prevTag = if (hadPrevious) StringFog.decrypt(byteArrayOf(), byteArrayOf()) else ""
                AdSdkInitializer.logger.logVerbose(
                    StringBuilder().append(adUnitId).append(' ').append(prevTag)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(list.size)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(unitStrBuilder).toString(),
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }

        // The stamp is written whichever cache was chosen, and a later cacheAd for the same
        // request JSON overwrites it.
        val now = System.currentTimeMillis()
        timeStore.putLong(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + awl.session.requestJson, now)

        val bidType = yx?.getType() ?: ""
        // The tracked message ends with the final price after the fallback and NaN handling above.
        trackEvent(adUnitId, g.bidId, bidType, g.adFormat, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + adPrice)
    }

    /**
     * The && chain stops at the first cache where removeMatching succeeds, so at most one loader
     * is removed. The error is logged only when no cache held that request JSON.
     */
    fun removeAdFromAllCaches(s: String, s1: String) {
        if (!removeMatching(s, s1, primaryCache) &&
            !removeMatching(s, s1, secondaryCache) &&
            !removeMatching(s, s1, defaultCache) &&
            !removeMatching(s, s1, tertiaryCache)
        ) {
            AdSdkInitializer.logger.logError(
                DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(),
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), s1)),
                StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * A later call with the same key replaces the earlier loader.
     */
    fun registerAd(s: String, awl: BidAdLoader) {
        registeredAds[s] = awl
    }

    /**
     * True if any cache has an entry for the unit. For example, an entry only in the default cache
     * still gives true. Each empty cache checked before a hit writes its own verbose line.
     */
    fun hasAnyAd(s: String): Boolean = hasPrimary(s) || hasSecondary(s) || hasDefault(s) || hasTertiary(s)

    /**
     * Returns null when nothing is registered for the key. The loader's freshness is not checked.
     */
    fun getRegisteredAd(s: String): BidAdLoader? = registeredAds[s]

    /**
     * True only when all four caches hold an entry, and it stops at the first empty one.
     */
    fun hasAllAds(s: String): Boolean = hasPrimary(s) && hasSecondary(s) && hasDefault(s) && hasTertiary(s)
}
