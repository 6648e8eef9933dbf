/*
 * Manages one ad slot: it fetches the slot's config from the network or from a local cache, copies
 * it into a shared request-state object, and passes display work to a lazily built loader. Control
 * runs from bind or reinitialize into requestAd. That either applies a cached config at once or
 * calls loadAd, whose success callback applies the fetched one. Applying a config also starts a
 * one-thread scheduled refresher, and each of its ticks may call requestAd again in mode 2.
 * context and listener must be set through reinitialize before a tick runs, because the tick
 * dereferences them with !!.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

/**
 * adConfig only receives onAdReady calls from the loader. logger supplies the app key and request
 * params, and is marked initialized on each successful fetch.
 */
class AdSlotController(
    private val adConfig: AdDisplayController,
    private val logger: AdSdkInitializer,
    adType: NetworkType,
    slotKey: String
) : AdBaseController() {

    /**
     * A single request-state object lives for the whole controller. It is given to the loader and
     * to every caller callback, so callers always see the most recently applied config.
     */
    private val state = AdRequestInfo()
    private var slotKey: String = slotKey
    private var adType: NetworkType = adType

    /**
     * Holds 2 after setCached(true) and 0 otherwise. onRefreshTick checks for exactly 2 to skip a
     * refresh while the state is not ready.
     */
    private var cacheState = 0
    private var context: Context? = null
    private var listener: BrowserServiceCallbacks? = null
    /**
     * Comes from bind's mode argument and is only forwarded to attachContainer. scheduleRefresh
     * uses its own local interval taken from the config.
     */
    private var refreshInterval = -1
    private var container: ViewGroup? = null
    /**
     * Built on demand by getLoader. Setting it to null in reinitialize, showCached and
     * releaseLoader makes the next getLoader call build a new one.
     */
    private var loader: AdLoadManager? = null
    /**
     * A non-null value means a refresh schedule was created. scheduleRefresh creates one only
     * while this is null.
     */
    private var refreshExecutor: ScheduledExecutorService? = null

    /**
     * Pre-fills the state from any cached config for this key and format, so getState and hasAds
     * have data before the first request finishes.
     */
    init {
        state.setAdUnitId(slotKey)
        state.setAdFormat(adType)
        val bidInfo = AdCacheManager.loadCachedAd(slotKey, adType)
        if (bidInfo != null) {
            state.setBidId(bidInfo.description)
            state.setNetworkName(bidInfo.tag)
            state.setPlacementId(bidInfo.extra)
            state.setAdResponse(bidInfo)
        }
    }

    /**
     * Stores the container and the loader interval first, because requestAd's show path reads both
     * fields. It then forwards mode2 as the load mode of a full reinitialize.
     */
    fun bind(
        key: String,
        format: NetworkType,
        context: Context,
        viewGroup: ViewGroup?,
        mode: Int,
        callback: BrowserServiceCallbacks,
        mode2: Int
    ) {
        container = viewGroup
        refreshInterval = mode
        reinitialize(key, format, context, callback, mode2)
    }

    /**
     * Fetches the slot config for the app key, slot key and format value. When isInitial is false,
     * a cached config has already been applied, so a successful fetch only updates the cache and
     * does not call loadCallback again.
     */
    private fun loadAd(
        context: Context,
        key: String,
        format: NetworkType,
        isInitial: Boolean,
        callback: BrowserServiceCallbacks,
        loadCallback: AdLoadCallback
    ) {
        val logger = AdSdkInitializer.logger
        logger.logInfo(
            StringBuilderUtils.appendChar('【').append(key).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
        )
        val requestInfo = AdRequestInfo2(this.logger.getAppKey(), key, format.value)
        logger.logInfo(
            StringBuilderUtils.appendChar('【').append(key).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(requestInfo).toString()
        )
        requestInfo.restoreValues(this.logger.getParams())
        // One random id per request, held in a Ref so that every callback override below logs the
        // same id.
        val ref = Ref.ObjectRef<String>()
        ref.element = UUID.randomUUID().toString()
        // Preferences store used to read the last stored string for this key and, on a cache hit,
        // to write a timestamp.
        val instance = PrefsCache.getInstance(context, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        val instance2 = ExecutorHolder.createDefault()

        AdRequestManager.load(
            instance2,
            requestInfo,
            AdConfig::class.java,
            object : AdRequestManager.RequestCallback<AdConfig>(context) {
                // Transport errors reach the caller with an empty id, null and the current state,
                // just like the validation failures in requestAd.
                override fun onError(error: AdError3) {
                    callback.onSendCustom("", null, state, error)
                }

                override fun onStore(detail: String, error: AdError3) {
                    val logToString = AdEventLogger.createParams(key, format)
                        .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ref.element)
                        .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), getLastUrl())
                        .put(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        )

                    // The retry count is looked up by key and defaults to 0 when the map has no
                    // such entry.
                    val retryCount = getRetryCounts().get(StringFog.decrypt(byteArrayOf(), byteArrayOf())) as Int?

                    AdEventLogger.logEvent(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        logToString.putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), retryCount ?: 0)
                            .putLong(
                                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                                AdEventLogger.getCappedValue(key, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                            )
                            .putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), error.getErrorCode())
                            .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), error.getMessage())
                            .build()
                    )
                }

                override fun onNotify(error: AdError3, detail: String) {
                    // The parent receives an empty detail. The real detail is added to the event
                    // only when it is non-empty.
                    super.onNotify(error, "")
                    val createBundle = AdEventLogger.createParams(key, format)
                        .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ref.element)
                        .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), getLastUrl())
                        .put(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        )
                    val retryCount2 = getRetryCounts().get(StringFog.decrypt(byteArrayOf(), byteArrayOf())) as Int?

                    val bundle = createBundle.putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), retryCount2 ?: 0)
                        .putLong(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            AdEventLogger.getCappedValue(key, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        )
                        .putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), error.getErrorCode())
                        .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), error.getMessage())
                    if (!TextUtils.isEmpty(detail)) {
                        bundle.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), detail)
                    }

                    AdEventLogger.logEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()), bundle.build())
                }

                override fun onPrepare(requestContext: Context, logKey: String) {
                    // Reads the stored string for this key so the prepare event records what was
                    // cached before the request.
                    val cacheValue = StorageHelper.loadNamedString(instance, key)

                    val createBundle = AdEventLogger.createParams(key, format)
                        .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ref.element)
                        .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), getLastUrl())
                        .put(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        )
                    val retryCount = getRetryCounts().get(StringFog.decrypt(byteArrayOf(), byteArrayOf())) as Int?

                    AdEventLogger.logEvent(
                        logKey,
                        createBundle.putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), retryCount ?: 0)
                            .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), cacheValue)
                            .build()
                    )
                }

                override fun onSuccess(data: AdConfig, rawResponse: String, lastKey: String) {
                    // Each successful fetch marks the SDK initializer as initialized, whether or
                    // not the result matches the cache.
                    this@AdSlotController.logger.markInitialized(true)
                    val cacheValue = StorageHelper.loadNamedString(instance, key)
                    // A hit needs a non-empty lastKey equal to the stored string. For example,
                    // "k1" against "k1" gives 1, while an empty lastKey gives 0 even if the stored
                    // string is empty.
                    val isCacheHit = if (!TextUtils.isEmpty(lastKey) && lastKey == cacheValue) 1 else 0

                    val reportType = data.adType
                    val reportUrl = data.url
                    val jsonObject = JSONObject()
                    val eventCode = data.description
                    val jsonArray = JSONArray()
                    val cachedValue2 = JSONObject()
                    // If both adType and url are non-empty, both go into the entry; otherwise only
                    // the tag does. The entry is wrapped in an array under the description, giving
                    // a shape like {description:[{...}]}.
                    if (reportType.isNotEmpty() && reportUrl.isNotEmpty()) {
                        cachedValue2.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), reportType)
                        cachedValue2.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), reportUrl)
                    } else {
                        cachedValue2.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), data.tag)
                    }
                    jsonArray.put(cachedValue2)
                    jsonObject.put(eventCode, jsonArray)

                    val createBundle = AdEventLogger.createBundle(key, format, data.tag, data.extra)
                        .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ref.element)
                        .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), cacheValue)
                        .putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), isCacheHit)
                        .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), getLastUrl())
                        .put(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        )
                    val retryCount2 = getRetryCounts().get(StringFog.decrypt(byteArrayOf(), byteArrayOf())) as Int?
                    val retryBundle = createBundle.putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), retryCount2 ?: 0)
                    val jsonString = jsonObject.toString()
                    val reportBundle = retryBundle.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), jsonString)

                    AdEventLogger.logEvent(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        AdEventPayloadBuilder.build(
                            byteArrayOf(),
                            byteArrayOf(),
                            AdEventLogger, key, reportBundle,
                            StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        )
                    )
                    // On a hit the response is unchanged, so only a timestamp under a key-suffixed
                    // name is written. Otherwise the raw response is recorded as the new cached
                    // config.
                    if (isCacheHit == 1) {
                        instance.putLong(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key,
                            System.currentTimeMillis()
                        )
                    } else {
                        AdCacheManager.recordLoad(key, format, rawResponse, data.description)
                    }
                    // Only a first-time load applies the result here. A background load started
                    // beside a cached config relies on requestAd having applied the cached one
                    // already.
                    if (isInitial) {
                        loadCallback.onLoaded(data)
                    }
                }
            })
    }

    /**
     * getLoader builds a loader if none exists, so destroy always has a target. The executor is
     * shut down and cleared after the loader is dropped, which lets a later scheduleRefresh start
     * a new schedule.
     */
    private fun releaseLoader(slot: AdSlotController) {
        slot.getLoader().destroy()
        slot.loader = null
        slot.refreshExecutor?.shutdown()
        slot.refreshExecutor = null
    }

    // Periodic refresh: requests a new ad unless the cached ones are still usable.
    private fun onRefreshTick(slot: AdSlotController, config: AdConfig, mode: Int) {
        // Set by three branches. When the state is ready and the settings are supported, it is
        // forced to false so a new request always goes out. When ready but unsupported, it takes
        // the hasAllAds result. When not ready, it takes the hasDefault result.
        val hasAds: Boolean
        if (slot.getState().isReady) {
            if (AdController.instance.isSupported(config.settings)) {
                val logger = AdSdkInitializer.logger
                logger.logInfo(
                    DecryptedAppender.appendDecrypted(
                        byteArrayOf(),
                        byteArrayOf(),
                        StringBuilderUtils.appendChar('[').append(config.name),
                        mode
                    ).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
                )
                hasAds = false
            } else {
                hasAds = AdCacheManager2
                    .hasAllAds(slot.slotKey)

                val logger2 = AdSdkInitializer.logger
                logger2.logInfo(
                    DecryptedAppender.appendDecrypted(
                        byteArrayOf(),
                        byteArrayOf(),
                        StringBuilderUtils.appendChar('[').append(config.name),
                        mode
                    ).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(hasAds).toString()
                )
            }
        } else {
            // With cacheState 2 and a state that is not ready, the tick only logs the capped value
            // converted to seconds and requests nothing. For example, 90500 ms is logged as 90.
            if (slot.cacheState == 2) {
                val cappedValue = AdEventLogger.getCappedValue(
                    config.name,
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
                val durationSec = cappedValue / 1000L

                val logger3 = AdSdkInitializer.logger
                logger3.logInfo(
                    DecryptedAppender.appendDecrypted(
                        byteArrayOf(),
                        byteArrayOf(),
                        StringBuilderUtils.appendChar('[').append(config.name),
                        mode
                    ).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(durationSec)
                        .append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
                )
                return
            }
            hasAds = AdCacheManager2
                .hasDefault(slot.slotKey)

            val logger4 = AdSdkInitializer.logger
            logger4.logInfo(
                DecryptedAppender.appendDecrypted(
                    byteArrayOf(),
                    byteArrayOf(),
                    StringBuilderUtils.appendChar('[').append(config.name),
                    mode
                ).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).append(hasAds).toString()
            )
        }
        if (!hasAds) {
            // A non-Activity context is swapped for the resolved activity's base context when one
            // is available, and otherwise used as it is.
            val activity = if (slot.context !is Activity) {
                val serviceListener = ActivityResolver.ServiceListener.resolve(slot.context!!)
                serviceListener.getActivity()?.getBaseContext() ?: slot.context!!
            } else {
                slot.context!!
            }
            val slotKey = slot.slotKey
            val adType = slot.adType
            val listener = slot.listener!!
            // Mode 2 marks the request as a refresh, so requestAd skips its start event.
            slot.requestAd(slotKey, adType, activity, listener, 2)
        }
    }

    /**
     * Created lazily over the shared state. The loader's onLoad callback ignores its key, format
     * and callback arguments and only forwards context and mode to adConfig.onAdReady.
     */
    fun getLoader(): AdLoadManager {
        if (loader == null) {
            loader = AdLoadManager(
                state,
                logger,
                object : AdLoader2 {
                    override fun onLoad(
                        key: String,
                        format: NetworkType,
                        context: Context,
                        callback: BrowserServiceCallbacks,
                        mode: Int
                    ) {
                        adConfig.onAdReady(context, mode)
                    }
                }
            )
        }
        return loader!!
    }

    /**
     * Reads the interval in seconds from the settings, treating null as 0. The typeTwo format and
     * any interval of 0 or less shut down an existing schedule and return.
     */
    fun scheduleRefresh(config: AdConfig) {
        val refreshInterval = config.settings.interval ?: 0
        if (config.adType == NetworkType.typeTwo.value) {
            val logger3 = AdSdkInitializer.logger
            logger3.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            refreshExecutor?.shutdown()
            return
        }
        if (refreshInterval <= 0) {
            AdSdkInitializer.logger.logInfo(
                DecryptedAppender.appendDecrypted(
                    byteArrayOf(),
                    byteArrayOf(),
                    java.lang.StringBuilder(),
                    refreshInterval
                ).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
            )
            refreshExecutor?.shutdown()
            return
        }
        // Once an executor exists, a later config with a different interval does not change the
        // running schedule.
        if (refreshExecutor == null) {
            AdSdkInitializer.logger.logInfo(
                DecryptedAppender.appendDecrypted(
                    byteArrayOf(),
                    byteArrayOf(),
                    StringBuilderUtils.appendChar('[').append(config.name),
                    refreshInterval
                ).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
            )
            refreshExecutor = Executors.newScheduledThreadPool(1)
            // Fixed rate with the first tick one interval after scheduling. For example, an
            // interval of 30 gives ticks at 30, 60 and 90 seconds, each running onRefreshTick with
            // this first config.
            refreshExecutor?.scheduleAtFixedRate(
                {
                    onRefreshTick(
                        this@AdSlotController,
                        config,
                        refreshInterval
                    )
                },
                refreshInterval.toLong(),
                refreshInterval.toLong(),
                TimeUnit.SECONDS
            )
        }
    }

    /**
     * Replaces the slot's identity, context and listener. The old loader is dropped without being
     * destroyed, so the next getLoader builds a loader over the updated state. It logs a start
     * event and then requests.
     */
    fun reinitialize(
        slotKey: String,
        format: NetworkType,
        context: Context,
        callback: BrowserServiceCallbacks,
        loadMode: Int
    ) {
        this.slotKey = slotKey
        this.adType = format
        this.context = context
        this.listener = callback
        this.loader = null

        AdEventLogger.logEvent(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            AdEventLogger
                .createParams(slotKey, format)
                .build()
        )

        state.setAdUnitId(slotKey)
        state.setAdFormat(format)
        requestAd(slotKey, format, context, callback, loadMode)
    }

    /**
     * Stores 2 or 0 so onRefreshTick can compare against 2, then logs the flag together with the
     * stored value.
     */
    fun setCached(cached: Boolean) {
        cacheState = if (cached) 2 else 0

        val logger = AdSdkInitializer.logger
        logger.logDebug(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + cached +
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + cacheState + " " + this
        )
    }

    /**
     * The checks run in a fixed order. First a start event is logged unless mode is 2. Then an
     * empty key fails as authFailed, a loader that already has ads fails as invalidRequest, and a
     * cached config of another format fails as configError. Each failure returns before any load.
     */
    fun requestAd(
        key: String,
        format: NetworkType,
        context: Context,
        callback: BrowserServiceCallbacks,
        mode: Int
    ) {
        // Applies a config by scheduling the refresh, copying its fields into the state and
        // initializing the cache manager. If shouldRequestAd allows it, it then hands display to
        // the loader.
        val callback1 = object : AdLoadCallback {
            override fun onLoaded(data: AdConfig) {
                AdCacheManager.logInfo(
                    key,
                    format,
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()) + data.settings
                )
                scheduleRefresh(data)
                state.setBidId(data.description)
                state.setNetworkName(data.tag)
                state.setPlacementId(data.extra)
                state.setAdResponse(data)
                CacheManager.instance.initialize(context, key, data.settings)
                if (!AdCacheManager.shouldRequestAd(state, callback, mode)) {
                    return
                }
                // Formats whose value contains the typeSix value are attached to the container
                // from bind. All other formats are refreshed without a container.
                if (format.value.contains(NetworkType.typeSix.value)) {
                    getLoader().attachContainer(
                        context,
                        container,
                        refreshInterval,
                        callback,
                        mode
                    )
                } else {
                    getLoader().refresh(context, callback, mode)
                }
            }
        }
        if (mode != 2) {
            AdEventLogger.logEvent(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                AdEventLogger
                    .createParams(key, format)
                    .putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), mode)
                    .build()
            )
        }

        if (key.isEmpty()) {
            AdSdkInitializer.logger.logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onSendCustom(
                "",
                null,
                state,
                SdkError.authFailed()
            )
            return
        }

        if (getLoader().hasAds()) {
            AdSdkInitializer.logger.logDebug(
                DecryptedAppender.appendDecrypted(
                    byteArrayOf(),
                    byteArrayOf(),
                    java.lang.StringBuilder(),
                    key
                ).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
            )
            callback.onSendCustom(
                "",
                null,
                state,
                SdkError.invalidRequest()
            )
            return
        }
        val cachedAd = AdCacheManager.loadCachedAd(key, format)
        if (cachedAd != null) {
            if (NetworkType.fromString(cachedAd.adType) != format) {
                callback.onSendCustom(
                    "",
                    null,
                    state,
                    SdkError.configError()
                )
                return
            }
            // When isExpired returns false, a background non-initial fetch is started. The cached
            // config is then applied right away in either case.
            if (!AdCacheManager.isExpired(state)) {
                loadAd(context, key, format, false, callback, callback1)
            }
            callback1.onLoaded(cachedAd)
        } else {
            // With no cached config, nothing is applied until the network fetch succeeds.
            loadAd(context, key, format, true, callback, callback1)
        }
    }

    /**
     * Rebinds the slot's identity to the given key and format, then checks shouldRequestAd with
     * mode -1. It returns false without touching the loader if the check fails.
     */
    fun showCached(
        key: String,
        context: Context,
        callback: BrowserServiceCallbacks,
        format: NetworkType,
        container: ViewGroup?
    ): Boolean {
        adType = format
        slotKey = key
        state.setAdUnitId(key)
        state.setAdFormat(format)
        if (!AdCacheManager.shouldRequestAd(state, callback, -1)) {
            return false
        }
        val tryShow = getLoader().tryShow(context, callback, container)
        // The loader used for this show is dropped without being destroyed, so the next getLoader
        // call builds a new one.
        loader = null
        return tryShow
    }

    fun releaseOnMainThread() {
        // Destroying the loader and stopping the executor run as a posted main-thread task, not on
        // the calling thread.
        MainThreads.post { releaseLoader(this@AdSlotController) }
    }

    fun getState(): AdRequestInfo {
        return state
    }

    /**
     * Looks only at the bids in the state. requestAd's duplicate check asks the loader instead.
     */
    fun hasAds(): Boolean {
        return !state.getBids().isEmpty()
    }

    /**
     * Invoked by requestAd with a cached config, or by loadAd only for an initial fetch.
     */
    interface AdLoadCallback {
        fun onLoaded(data: AdConfig)
    }
}
