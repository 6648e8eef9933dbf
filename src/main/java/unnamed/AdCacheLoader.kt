/*
 * Parses a bid response into a ready queue and a sorted pending queue of ad items, picks a manager
 * per item scene, and runs per-key load timeouts on the main looper. parseAdConfig must run first
 * to fill both queues, and pollNextAd then takes items from the head of the pending queue.
 * scheduleCacheLoad marks an item active, sets loading and posts a delayed message with what 1
 * carrying the bidder info. removeAd cancels that message using the same bidder object and clears
 * loading once no active items remain. When a timeout fires, the handler drops the currency from
 * failedFlags, logs the event and reports through the most recently stored callback.
 */
package unnamed

import unnamed.AdSdkInitializer.Logger2

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.LinkedList
import java.util.UUID
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

/**
 * Base loader that parses response configs, orders bid ads and schedules cache timeouts.
 */
abstract class AdCacheLoader(
    private val request: AdRequestInfo,
    private val logger: AdSdkInitializer,
    private val eventSink: AdLoader2
) {
    /**
     * Created on the first scheduleCacheLoad and reused afterwards; it is bound to the main
     * looper, so timeout handling runs on the main thread.
     */
    private var handler: Handler? = null
    /**
     * Overwritten on every scheduleCacheLoad, so a timeout that fires reports the request stored
     * last, not necessarily the one current when its message was posted.
     */
    private var timeoutRequest: AdRequestInfo = request
    /**
     * Also overwritten on every schedule, and may be null, in which case a timeout only logs.
     */
    private var timeoutCallback: BrowserServiceCallbacks? = null
    /**
     * Set true by scheduleCacheLoad and false by removeAd once activeAds is empty; subclasses can
     * also change it through setLoading.
     */
    private var loading: Boolean = false
    /**
     * Holds items whose request is ready and whose placement matches one of two fixed values; it
     * keeps parse order and is never sorted.
     */
    private val readyQueue: LinkedList<AdData> = LinkedList()
    /**
     * Sorted with priorityComparator at the end of parseAdConfig; pollNextAd consumes it from the
     * head.
     */
    private val pendingQueue: LinkedList<AdData> = LinkedList()
    private val priorityComparator: Comparator<AdData> = AdPriorityComparator()
    /**
     * A copy-on-write set, so removeAd can remove items while iterating over it.
     */
    private val activeAds: CopyOnWriteArraySet<AdData> = CopyOnWriteArraySet()
    private val running: AtomicBoolean = AtomicBoolean(false)

    /**
     * Rebuilds both queues from the request's response. A null response or null item list leaves
     * both queues empty, but the sort and logging still run.
     */
    fun parseAdConfig(adRequest: AdRequestInfo) {
        val response: AdConfig? = adRequest.getAdResponse()
        val items = response?.items
        val sb = StringBuilder(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        // Clearing first means a repeated call replaces the queues rather than appending to them.
        readyQueue.clear()
        pendingQueue.clear()
        if (items != null) {
            for (entries in items) {
                for ((key, value) in entries as Map<String, String>) {
                    val token: BidToken = BidToken.parse(value)
                    val payload = JSONObject(token.payload as String)
                    // One config map is made per token and shared by all of its entries, so keys
                    // merged from an earlier entry remain for later ones unless overwritten. For
                    // example, entries {a:1,b:2} then {a:3} give the second item a:3 and b:2.
                    val config = JsonMapper.parseMap(payload.toString())
                    // The key/token pair is appended before the scope checks, so the summary
                    // logged at the end includes skipped tokens too.
                    sb.append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .append(key).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        .append(token)
                    // A token whose format is not allowed for the request's format is skipped with
                    // all of its entries.
                    if (!ScopeRules.isAllowedPair(adRequest.adFormat.value, token.format)) {
                        Logger2.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf())
                                + key + " " + adRequest.adFormat.value
                                + StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        )
                        continue
                    }

                    // A second check on format and placement together; failing pairs are also
                    // skipped whole.
                    if (!ScopeRules.isAllowedTriple(adRequest.adFormat.value, token.format,
                            token.placement)) {
                        Logger2.logInfo(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf())
                                    + token.placement + " "
                                    + adRequest.adFormat.value + StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        )
                        continue
                    }

                    for (entry in token.entries) {
                        val entryJson: String = entry as String
                        val entryMap = JsonMapper.parseMap(entryJson)
                        for (name in entryMap.keys) {
                            // Entry values replace same-named keys from the payload. A key mapped
                            // to null makes the non-null assertion throw NullPointerException.
                            config[name] = entryMap[name]!!
                        }
                        // Falls back to an empty string when the entry lacks this field.
                        val tokenValue = entryMap[StringFog.decrypt(byteArrayOf(), byteArrayOf())] ?: ""
                        // optDouble yields NaN when the field is missing or not numeric, and that
                        // value becomes the item's ecpm.
                        val optDouble = JSONObject(entryJson).optDouble(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        // A fresh JSONObject is built from the serialized map, so later merges
                        // into config do not change this item's JSON.
                        val adJson = JSONObject(JsonMapper.toJson(config))
                        adJson.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adRequest.getBidCode())
                            .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adRequest.isEnabled)
                            .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), adRequest.isShown)
                        val item: AdData = AdData(
                            adRequest.adUnitId,
                            adRequest.bidId,
                            adRequest.adFormat,
                            token.format,
                            key,
                            token.placement,
                            optDouble,
                            adJson
                        )
                        item.token = tokenValue
                        val placement = token.placement
                        // Only a ready request whose placement matches one of these two values
                        // goes to readyQueue; every other item goes to pendingQueue.
                        if (adRequest.isReady && (placement == StringFog.decrypt(byteArrayOf(), byteArrayOf())
                                    || placement == StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        ) {
                            readyQueue.add(item)
                            Logger2.logDebug(
                                StringFog.decrypt(byteArrayOf(), byteArrayOf())
                                        + key + " " + tokenValue
                                        + StringFog.decrypt(byteArrayOf(), byteArrayOf())
                            )
                        } else {
                            pendingQueue.add(item)
                            Logger2.logDebug(
                                StringFog.decrypt(byteArrayOf(), byteArrayOf())
                                        + key + " " + tokenValue
                                        + StringFog.decrypt(byteArrayOf(), byteArrayOf())
                            )
                        }
                    }
                }
            }
        }
        // Only the pending queue is ordered; the ready queue stays in insertion order.
        pendingQueue.sortWith(priorityComparator)
        for (ad in readyQueue) {
            val format = StringFog.decrypt(byteArrayOf(), byteArrayOf())
            Logger2.logDebug(
                format + ad.adPosition
                        + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad.requestJson
                        + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad.ecpm
                        + "]"
            )
        }
        for (ad in pendingQueue) {
            val format = StringFog.decrypt(byteArrayOf(), byteArrayOf())
            Logger2.logDebug(
                format + ad.adPosition
                        + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad.requestJson
                        + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + ad.ecpm
                        + "]"
            )
        }
        Logger2.logAdDebug(sb.toString(), adRequest)
    }

    // Picks the manager implementation that matches the item's scene and format.
    fun findCachedAd(adLogger: AdSdkInitializer, item: AdData): AbstractLogger? {
        // Stays null when there is no listener, when no scene matches, or when the last scene has
        // a different format.
        var manager: AbstractLogger? = null
        val listener: ActivityResolver? = adLogger.listener
        if (listener != null) {
            // Each branch compares the item's scene to a fixed value, and the first match wins.
            when (item.adScene) {
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> {
                    manager = AdManager2.create(listener)
                }

                StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> {
                    // Within this scene, the item's format chooses between two adapter types.
                    manager = if (item.adFormat == StringFog.decrypt(byteArrayOf(), byteArrayOf())) {
                        MintegralAdapter.create(listener)
                    } else {
                        MintegralMediationAdapter.create(listener)
                    }
                }

                StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> {
                    manager = MaxAdManager.fromConfig(listener)
                }

                StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> {
                    manager = KwaiMediationAdapter.create(listener)
                }

                StringFog.decrypt(byteArrayOf(), byteArrayOf()) -> {
                    // This scene yields a manager for one format only; any other format leaves it
                    // null.
                    if (item.adFormat == StringFog.decrypt(byteArrayOf(), byteArrayOf())) {
                        manager = AppOpenAdManager.getInstance(listener)
                    }
                }
            }
        }
        if (listener == null) {
            Logger2.logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
        val store = ConfigStore
        // The scene and position are registered before the outcome is known and are removed again
        // below if no manager was found.
        store.register(item.adScene, item.adPosition)
        if (manager != null) {
            var hitLog = ""
            val entries = store.entries
            // On success, the values of every registered entry are concatenated into one log line.
            for (entry in entries.entries) {
                val configEntry = entry.value as ConfigEntry
                hitLog = hitLog + "" + configEntry.value + ""
            }
            info(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + hitLog)
        } else {
            val prefix = StringFog.decrypt(byteArrayOf(), byteArrayOf())
            val configEntry = store.entries[item.adScene] as ConfigEntry?
            info(prefix + configEntry?.value + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            // Undoes the registration made above so a scene without a manager does not stay in the
            // store.
            store.unregister(item.adScene)
        }
        return manager
    }

    // Tracks the item as active and posts a timeout message to the main looper.
    fun scheduleCacheLoad(key: String, item: AdData, request: AdRequestInfo, callback: BrowserServiceCallbacks?) {
        // A new UUID is made on each call, stored against the key through ScopeRules, and shown
        // with the key in the log line.
        val uuid: String = UUID.randomUUID().toString()
        ScopeRules.putValue(key, uuid)
        val prefix = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        val store = ConfigStore
        logMessage(
            request,
            prefix + store.timeoutMillis + StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key + "-" + uuid + "]"
        )
        activeAds.add(item)
        loading = true
        timeoutRequest = request
        timeoutCallback = callback
        if (handler == null) {
            val mainLooper = Looper.getMainLooper()
            val timeoutHandler = object : Handler(mainLooper) {
                override fun handleMessage(message: Message) {
                    // Only what 1 is handled; removeAd cancels messages using the same code.
                    if (message.what == 1) {
                        val info = message.obj as AdRequestInfo.BidInfo
                        var name: String? = info.getName()
                        if (name == null) {
                            name = ""
                        }
                        // failedFlags is keyed by the bidder's currency value, and the entry is
                        // cleared when its timeout fires.
                        failedFlags.remove(info.getCurrency())
                        this@AdCacheLoader.logAdEvent(
                            timeoutRequest, StringFog.decrypt(byteArrayOf(), byteArrayOf())
                                    + ConfigStore.timeoutMillis + StringFog.decrypt(byteArrayOf(), byteArrayOf())
                                    + name
                                    + " " + info.getCurrency()
                        )
                        AdEventLogger.logEvent(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            AdEventPayloadBuilder.build(
                                byteArrayOf(), byteArrayOf(), AdEventLogger, name,
                                AdEventLogger.fillAdInfo(
                                    AdEventLogger.createParams(name, timeoutRequest.adFormat), info
                                ).withExtras(info.getExtras()),
                                StringFog.decrypt(byteArrayOf(), byteArrayOf())
                            )
                        )
                        timeoutCallback?.onSendCustom(name, null, timeoutRequest, AdError2.getDefault())
                    }
                }
            }
            this@AdCacheLoader.handler = timeoutHandler
        }
        val h: Handler? = handler
        if (h != null) {
            val message = Message()
            // The bidder object is both the payload and the token that removeAd passes to
            // removeMessages, which matches by reference.
            message.obj = request.getBidder(key)
            message.what = 1
            // The delay is read from ConfigStore at scheduling time, so later changes affect only
            // messages posted afterwards.
            h.sendMessageDelayed(message, store.timeoutMillis)
        }
    }

    /**
     * Returns null on an empty queue. Otherwise it removes and returns the head after calling
     * resetRequest on it; for a queue [A,B,C], A is returned and size 2 is logged.
     */
    fun pollNextAd(): AdData? {
        if (pendingQueue.size == 0) {
            Logger2.logDebug(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return null
        }
        val item: AdData = pendingQueue.get(0)
        if (pendingQueue.size > 0) {
            val message = StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                    pendingQueue.get(0).adPosition +
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                    item.slotId
            Logger2.logInfo(message)
        }
        // Removal comes after the head is read so that the following log shows the remaining
        // count.
        pendingQueue.removeAt(0)
        val format = StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                item.requestJson +
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
        Logger2.logDebug(
            format + pendingQueue.size
        )
        item.resetRequest()
        return item
    }

    // Cancels the pending timeout for the key and drops its active items.
    fun removeAd(request: AdRequestInfo, key: String) {
        // getBidder may return null; the logs then show null, and the cancel below is made with a
        // null token.
        val info: AdRequestInfo.BidInfo? = request.getBidder(key)
        logMessage(request, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (if (info != null) info.getName() else null))
        val h: Handler? = handler
        // With a null token, Handler.removeMessages drops every pending what-1 message, not just
        // this key's.
        h?.removeMessages(1, info)
        // Items are matched by comparing requestJson to the key.
        for (item in activeAds) {
            if (item.requestJson == key) {
                activeAds.remove(item)
            }
        }
        val str = StringFog.decrypt(byteArrayOf(), byteArrayOf()) + (if (info != null) info.getName() else null) +
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + activeAds.size
        logMessage(request, str)
        // loading clears only when no active items are left; with two items scheduled, removing
        // one key leaves it true.
        if (activeAds.size == 0) {
            loading = false
        }
    }

    fun logAdEvent(adRequest: AdRequestInfo, s: String) {
        Logger2.logAdEvent(s, adRequest)
    }

    fun hasPendingAds() = pendingQueue.isNotEmpty()

    /**
     * Allows a load only when this loader has no active items and AdCacheManager2 reports no ad
     * for the key.
     */
    open fun isLoadAllowed(key: String) = activeAds.isEmpty() && !AdCacheManager2.hasAnyAd(key)

    protected fun getLogger(): AdSdkInitializer {
        return logger
    }

    protected fun getRequest(): AdRequestInfo {
        return request
    }

    protected fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    open fun isLoading(): Boolean {
        return loading
    }

    /**
     * Returns the live list rather than a copy, so subclass changes are seen by the other methods.
     */
    protected fun getReadyQueue(): LinkedList<AdData> {
        return readyQueue
    }

    /**
     * Also live; items removed here are no longer returned by pollNextAd.
     */
    protected fun getPendingQueue(): LinkedList<AdData> {
        return pendingQueue
    }

    protected fun getEventSink(): AdLoader2 {
        return eventSink
    }

    fun logMessage(adRequest: AdRequestInfo, s: String) {
        Logger2.logAdDebug(s, adRequest)
    }

    protected fun getRunning(): AtomicBoolean {
        return running
    }

    companion object {
        /**
         * Companion maps are shared by every loader instance and are plain HashMaps.
         */
        val readyFlags: HashMap<String, Boolean> = HashMap()
        /**
         * Entries are removed on the main thread when a timeout fires.
         */
        val failedFlags: HashMap<String, Boolean> = HashMap()
        val adCacheMap: HashMap<String, HashMap<String, BidAdLoader>> = HashMap()
    }
}
