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

class AdSlotController(
    private val adConfig: AdDisplayController,
    private val logger: Logger2,
    adType: AdFormat,
    slotKey: String
) : AdBaseController() {

    private val state = AdRequestInfo()
    private var slotKey: String = slotKey
    private var adType: AdFormat = adType

    private var cacheState = 0
    private var context: Context? = null
    private var listener: AdCallback? = null
    private var refreshInterval = -1
    private var container: ViewGroup? = null
    private var loader: AdLoadManager? = null
    private var refreshExecutor: ScheduledExecutorService? = null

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

    fun bind(
        key: String,
        format: AdFormat,
        context: Context,
        viewGroup: ViewGroup?,
        mode: Int,
        callback: AdCallback,
        mode2: Int
    ) {
        container = viewGroup
        refreshInterval = mode
        reinitialize(key, format, context, callback, mode2)
    }

    private fun loadAd(
        context: Context,
        key: String,
        format: AdFormat,
        isInitial: Boolean,
        callback: AdCallback,
        loadCallback: AdLoadCallback
    ) {
        val logger = Logger2.logger
        logger.logInfo(
            StringBuilderUtils.appendChar('【').append(key).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
        )
        val requestInfo = AdRequestInfo2(this.logger.getAppKey(), key, format.value)
        logger.logInfo(
            StringBuilderUtils.appendChar('【').append(key).append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(requestInfo).toString()
        )
        requestInfo.restoreValues(this.logger.getParams())
        val ref = Ref.ObjectRef<String>()
        ref.element = UUID.randomUUID().toString()
        val instance = CacheStoreFactory.getInstance(context, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        val instance2 = ExecutorHolder.instance

        AdRequestManager.instance.load(
            instance2,
            requestInfo,
            AdConfig3::class.java,
            object : AdRequestManager.RequestCallback<AdConfig3>(context) {
                override fun onError(error: AdError4) {
                    callback.onSendCustom("", null, state, error)
                }

                override fun onStore(detail: String, error: AdError4) {
                    val logToString = TrackerBuilder.createParams(key, format)
                        .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ref.element)
                        .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), getLastUrl())
                        .put(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        )

                    val retryCount = getRetryCounts().get(StringFog.decrypt(byteArrayOf(), byteArrayOf())) as Int?

                    TrackerBuilder.trackEvent(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        logToString.putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), retryCount ?: 0)
                            .putLong(
                                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                                TrackerBuilder.getCappedValue(key, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                            )
                            .putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), error.getErrorCode())
                            .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), error.getMessage())
                            .build()
                    )
                }

                override fun onNotify(error: AdError4, detail: String) {
                    super.onNotify(error, "")
                    val createBundle = TrackerBuilder.createParams(key, format)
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
                            TrackerBuilder.getCappedValue(key, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                        )
                        .putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), error.getErrorCode())
                        .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), error.getMessage())
                    if (!TextUtils.isEmpty(detail)) {
                        bundle.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), detail)
                    }

                    TrackerBuilder.trackEvent(StringFog.decrypt(byteArrayOf(), byteArrayOf()), bundle.build())
                }

                override fun onPrepare(requestContext: Context, logKey: String) {
                    val cacheValue = CacheManager.instance.loadNamedString(instance, key)

                    val createBundle = TrackerBuilder.createParams(key, format)
                        .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ref.element)
                        .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), getLastUrl())
                        .put(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                            StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        )
                    val retryCount = getRetryCounts().get(StringFog.decrypt(byteArrayOf(), byteArrayOf())) as Int?

                    TrackerBuilder.trackEvent(
                        logKey,
                        createBundle.putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), retryCount ?: 0)
                            .put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), cacheValue)
                            .build()
                    )
                }

                override fun onSuccess(data: AdConfig3, rawResponse: String, lastKey: String) {
                    this@AdSlotController.logger.setInitialized(true)
                    val cacheValue = CacheManager.instance.loadNamedString(instance, key)
                    val isCacheHit = if (!TextUtils.isEmpty(lastKey) && lastKey == cacheValue) 1 else 0

                    val reportType = data.reportType
                    val reportUrl = data.url
                    val jsonObject = JSONObject()
                    val eventCode = data.description
                    val jsonArray = JSONArray()
                    val cachedValue2 = JSONObject()
                    if (reportType.isNotEmpty() && reportUrl.isNotEmpty()) {
                        cachedValue2.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), reportType)
                        cachedValue2.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), reportUrl)
                    } else {
                        cachedValue2.put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), data.tag)
                    }
                    jsonArray.put(cachedValue2)
                    jsonObject.put(eventCode, jsonArray)

                    val createBundle = TrackerBuilder.createBundle(key, format, data.tag, data.extra)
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

                    TrackerBuilder.trackEvent(
                        StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                        EventPayloadBuilder.build(
                            byteArrayOf(),
                            byteArrayOf(),
                            TrackerBuilder, key, reportBundle,
                            StringFog.decrypt(byteArrayOf(), byteArrayOf())
                        )
                    )
                    if (isCacheHit == 1) {
                        instance.putLong(
                            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + key,
                            System.currentTimeMillis()
                        )
                    } else {
                        AdCacheManager.recordLoad(key, format, rawResponse, data.description)
                    }
                    if (isInitial) {
                        loadCallback.onLoaded(data)
                    }
                }
            })
    }

    private fun releaseLoader(slot: AdSlotController) {
        slot.getLoader().destroy()
        slot.loader = null
    }

    // Periodic refresh: requests a new ad unless the cached ones are still usable.
    private fun onRefreshTick(slot: AdSlotController, config: AdConfig3, mode: Int) {
        val hasAds: Boolean
        if (slot.getState().isReady()) {
            if (AdTracker.instance.isSupported(config.settings)) {
                val logger = Logger2.logger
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
                    .instance
                    .hasAllAds(slot.slotKey)

                val logger2 = Logger2.logger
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
            if (slot.cacheState == 2) {
                val cappedValue = TrackerBuilder.getCappedValue(
                    config.name,
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
                val durationSec = cappedValue / 1000L

                val logger3 = Logger2.logger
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
                .instance
                .hasDefault(slot.slotKey)

            val logger4 = Logger2.logger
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
            val activity = if (slot.context !is Activity) {
                val serviceListener = AdConfig2.ServiceListener.resolve(slot.context!!)
                serviceListener.getActivity().getBaseContext() ?: slot.context!!
            } else {
                slot.context!!
            }
            val slotKey = slot.slotKey
            val adType = slot.adType
            val listener = slot.listener!!
            slot.requestAd(slotKey, adType, activity, listener, 2)
        }
    }

    fun getLoader(): AdLoadManager {
        if (loader == null) {
            loader = AdLoadManager(
                state,
                logger,
                object : AdLoader2 {
                    override fun onLoad(
                        key: String,
                        format: AdFormat,
                        context: Context,
                        callback: AdCallback,
                        mode: Int
                    ) {
                        adConfig.onAdReady(context, mode)
                    }
                }
            )
        }
        return loader!!
    }

    fun scheduleRefresh(config: AdConfig3) {
        val refreshInterval = config.settings.refreshInterval ?: 0
        if (config.adType == AdFormat.SdkHolder.typeTwo.value) {
            val logger3 = Logger2.logger
            logger3.logInfo(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            refreshExecutor?.shutdown()
            return
        }
        if (refreshInterval <= 0) {
            Logger2.logger.logInfo(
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
        if (refreshExecutor == null) {
            Logger2.logger.logInfo(
                DecryptedAppender.appendDecrypted(
                    byteArrayOf(),
                    byteArrayOf(),
                    StringBuilderUtils.appendChar('[').append(config.name),
                    refreshInterval
                ).append(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString()
            )
            refreshExecutor = Executors.newScheduledThreadPool(1)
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

    fun reinitialize(
        slotKey: String,
        format: AdFormat,
        context: Context,
        callback: AdCallback,
        loadMode: Int
    ) {
        this.slotKey = slotKey
        this.adType = format
        this.context = context
        this.listener = callback
        this.loader = null

        TrackerBuilder.trackEvent(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
            TrackerBuilder
                .createParams(slotKey, format)
                .build()
        )

        state.setAdUnitId(slotKey)
        state.setAdFormat(format)
        requestAd(slotKey, format, context, callback, loadMode)
    }

    fun setCached(cached: Boolean) {
        cacheState = if (cached) 2 else 0

        val logger = Logger2.logger
        logger.logDebug(
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) + cached +
                StringFog.decrypt(byteArrayOf(), byteArrayOf()) + cacheState + " " + this
        )
    }

    fun requestAd(
        key: String,
        format: AdFormat,
        context: Context,
        callback: AdCallback,
        mode: Int
    ) {
        val callback1 = object : AdLoadCallback {
            override fun onLoaded(data: AdConfig3) {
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
                CacheManager.instance.initialize(context, key, data.config)
                if (!AdCacheManager.shouldRequestAd(state, callback, mode)) {
                    return
                }
                if (format.value.contains(AdFormat.SdkHolder.typeFour2.value)) {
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
            TrackerBuilder.trackEvent(
                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                TrackerBuilder
                    .createParams(key, format)
                    .putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), mode)
                    .build()
            )
        }

        if (key.isEmpty()) {
            Logger2.logger.logWarning(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            callback.onSendCustom(
                "",
                null,
                state,
                AdError3.COMPANION.authFailed()
            )
            return
        }

        if (getLoader().hasAds()) {
            Logger2.logger.logDebug(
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
                AdError3.COMPANION.invalidRequest()
            )
            return
        }
        val cachedAd = AdCacheManager.loadCachedAd(key, format)
        if (cachedAd != null) {
            if (AdFormat.SdkHolder.fromValue(cachedAd.adType) != format) {
                callback.onSendCustom(
                    "",
                    null,
                    state,
                    AdError3.COMPANION.configError()
                )
                return
            }
            if (!AdCacheManager.isExpired(state)) {
                loadAd(context, key, format, false, callback, callback1)
            }
            callback1.onLoaded(cachedAd)
        } else {
            loadAd(context, key, format, true, callback, callback1)
        }
    }

    fun showCached(
        key: String,
        context: Context,
        callback: AdCallback,
        format: AdFormat,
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
        loader = null
        return tryShow
    }

    fun releaseOnMainThread() {
        MainThreadExecutor.post { releaseLoader(this@AdSlotController) }
    }

    fun getState(): AdRequestInfo {
        return state
    }

    fun hasAds(): Boolean {
        return !state.getBids().isEmpty()
    }

    interface AdLoadCallback {
        fun onLoaded(data: AdConfig3)
    }
}
