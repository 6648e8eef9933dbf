/*
 * Sets up an ad SDK and tracks the foreground activity. init stores the app key and application
 * context in the shared companion, starts config, device reporting and event reporting, then keeps
 * an activity reference. That reference is held directly when given an Activity, or refreshed on
 * every resume when given an Application. load hands a status runnable either to the main thread
 * or to the executor, fills the request params and registers this object with CoreFacade, whose
 * onComplete callback refreshes the params and preloads ads. All logging is gated by the
 * companion's debug flag, which every instance shares.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.lang.ref.WeakReference

/**
 * 广告SDK初始化类
 */
class AdSdkInitializer : SdkConstants.SdkCallback{

    /**
     * Readable by anyone, but only bindListener assigns it.
     */
    var listener: ActivityResolver? = null
        private set
    /**
     * A weak reference, so holding it does not keep a finished activity alive.
     */
    private var activityRef: WeakReference<Activity>? = null
    /**
     * The executor receives this instance; load asks it whether its current task has started.
     */
    private val callbacks: TaskExecutor = ThreadPoolTaskExecutor(this)
    /**
     * The same map object is returned by getParams, so callers see every later write from
     * addSdkParams.
     */
    private var params: HashMap<String, String> = HashMap()
    /**
     * Kept as a field so the lambda posted in load reads it when it runs, not when it is posted.
     */
    private var pendingAction: Runnable? = null
    private var initialized = false

    /**
     * A null or empty appkey makes the call a no-op: nothing is stored, no reporter starts and no
     * activity is tracked.
     */
    fun init(context: Context, appkey: String?) {
        if (appkey != null && appkey.isNotEmpty()) {
            Logger2.appKey = appkey
            Logger2.appContext = context.applicationContext
            AdConfig2.instance.init(context, appkey)
            DeviceReportBuilder.collectReport(context)
            AdEventReporter.getDefault().start(context)
            Logger2.logDebug(AdConfig2.instance.toString())
            // Any other Context type, such as a Service context, leaves activityRef null until
            // some later init call.
            if (context is Activity) {
                this.activityRef = WeakReference(context)
            } else if (context is Application) {
                context.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    }

                    override fun onActivityStarted(activity: Activity) {}
                    // Only resume replaces the reference, and pause or destroy leave it in place.
                    // As a result, `activity` reports the last resumed activity until the garbage
                    // collector clears it.
                    override fun onActivityResumed(activity: Activity) {
                        this@AdSdkInitializer.activityRef = WeakReference<Activity>(activity)
                    }

                    override fun onActivityPaused(activity: Activity) {}
                    override fun onActivityStopped(activity: Activity) {}
                    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                    override fun onActivityDestroyed(activity: Activity) {}
                })
            }
        }
    }

    /**
     * With a null listener, the runnable only logs.
     */
    fun load(listener: ActivityResolver.ServiceListener?) {
        // Delivers the executor's status to the caller once it is available
        this.pendingAction = Runnable {
            listener?.onEvent(callbacks.getCurrentTask())
            Logger2.logDebug(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
        // A started task gets its result on the main thread. Otherwise the runnable goes to the
        // executor. If load runs again before the post executes, the posted lambda runs the newer
        // runnable because it reads the field at that point.
        if (callbacks.isCurrentTaskStarted()) {
            MainThreads.post { pendingAction?.run() }
        } else {
            // Non-null here, because it was assigned above in this same call.
            val runnable: Runnable = this.pendingAction!!
            callbacks.execute(runnable)
        }
        addSdkParams()
        CoreFacade.addListener(this, false)
    }

    /**
     * Writes only the two keys from AdRequestInfo2, so repeated calls overwrite rather than grow
     * the map. For example, a call from load and a later one from onComplete leave the second
     * call's appId and sessionId.
     */
    fun addSdkParams() {
        // A local alias to the field, not a copy.
        val params = params
        val appId: String = CoreFacade.appId
        AdRequestInfo2.firstKey.also { params[it] = appId }
        AdRequestInfo2.secondKey.also { params[it] = CoreFacade.sessionId }
        Logger2.logDebug(
            StringFog.decrypt(
                byteArrayOf(), byteArrayOf()
            ) + JsonMapper.toJson(
                params
            )
        )
    }

    /**
     * Refreshes params with CoreFacade's current values before preloading.
     */
    override fun onComplete() {
        Logger2.logDebug(
            StringFog.decrypt(
                byteArrayOf(), byteArrayOf()
            )
        )
        addSdkParams()
        // init assigns appKey just before appContext, so a non-null key means the lateinit
        // appContext is already set and reading it will not throw.
        val key = getAppKey()
        if (key != null) {
            AdCacheManager.preloadAds(this, key, Logger2.appContext)
        }
    }

    /**
     * Null when nothing has been tracked yet or the activity has been collected.
     */
    val activity: Activity?
        get() = if (this.activityRef != null) this.activityRef!!.get() else null

    /**
     * Writes the companion flag, so it switches logging for every instance.
     */
    fun setDebugEnabled(enabled: Boolean) {
        Logger2.debugEnabled = enabled
    }

    fun bindListener(listener: ActivityResolver) {
        this.listener = listener
    }

    fun markInitialized(initialized: Boolean) {
        this.initialized = initialized
    }

    fun getAppKey(): String? {
        return Logger2.appKey
    }

    fun currentActivity(): Activity? = activity

    fun getParams(): HashMap<String, String> = params

    fun setInitialized(initialized: Boolean) = markInitialized(initialized)

    /**
     * Shared by all instances; app key, context and debug flag live here rather than per object.
     */
    companion object Logger2 {
        private var debugEnabled = false
        private var appKey: String? = null
        // Reading this before a successful init throws UninitializedPropertyAccessException, and
        // the `context` getter below does the same.
        lateinit var appContext: Context
            private set

        /** The SDK's logger is this companion; `context` is the application context. */
        val logger: Logger2
            get() = this
        val context: Context
            get() = appContext

        fun logInfo(message: String, detail: String? = null) {
            if (isEnabled()) info(message, detail)
        }

        fun logNotice(message: String) = logInfo(message)

        fun logInfoLevel(message: String) = logInfo(message)

        fun logMessage(message: String, detail: String? = null) {
            if (isEnabled()) debug(message, detail)
        }

        fun log(message: String, detail: String? = null) = logMessage(message, detail)

        fun logDefault(message: String) = logMessage(message)

        fun logDebugLevel(message: String) = logMessage(message)

        fun write(message: String, detail: String?) = logMessage(message, detail)

        fun logAdState(message: String, info: AdAuctionInfo) = logAdEvent(message, info)

        fun isLoggable(): Boolean = isEnabled()

        fun isDebug(): Boolean = isEnabled()

        // Emits through warn, choosing the one- or two-argument form depending on whether detail
        // is null.
        fun logDebug(message: String, detail: String? = null) {
            if (isEnabled()) {
                if (detail != null) {
                    warn(message, detail)
                } else {
                    warn(message)
                }
            }
        }

        fun logError(message: String, detail: String? = null) {
            if (isEnabled()) {
                if (detail != null) {
                    error(message, detail)
                } else {
                    error(message)
                }
            }
        }

        fun logVerbose(message: String, detail: String?) {
            if (isEnabled()) {
                if (detail != null) {
                    debug(message, detail)
                } else {
                    debug(message)
                }
            }
        }

        // Emits through verbose, choosing the form by whether detail is null.
        fun logWarning(message: String, detail: String? = null) {
            if (isEnabled()) {
                if (detail != null) {
                    verbose(message, detail)
                } else {
                    verbose(message)
                }
            }
        }

        // Builds '[' followed by bidId, a separator, adUnitId, a separator and adFormat. It then
        // appends the extra text, or an empty string when extra is null, and finally the event.
        // The result goes to warn, along with errorMsg when it is present.
        fun logAdEvent(event: String, info: AdAuctionInfo, extra: String? = null, errorMsg: String? = null) {
            if (isEnabled()) {
                val builder = StringBuilder().append('[')
                builder.append(info.bidId).append(
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                )
                builder.append(info.adUnitId).append(
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                ).append(info.adFormat)
                var formattedString =
                    if (extra != null) DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), extra) else ""
                builder.append(formattedString)
                formattedString =
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, event)
                if (errorMsg != null) {
                    warn(formattedString.toString(), errorMsg)
                } else {
                    warn(formattedString.toString())
                }
            }
        }

        // Builds the same layout as logAdEvent but emits through error.
        fun logAdDebug(event: String, info: AdAuctionInfo, extra: String? = null, errorMsg: String? = null) {
            if (isEnabled()) {
                val builder = StringBuilder().append('[')
                builder.append(info.bidId).append(
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                )
                builder.append(info.adUnitId).append(
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                ).append(info.adFormat)
                var formattedString =
                    if (extra != null) DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), extra) else ""
                builder.append(formattedString)
                formattedString =
                    DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, event)
                if (errorMsg != null) {
                    error(formattedString.toString(), errorMsg)
                } else {
                    error(formattedString)
                }
            }
        }

        // The single gate checked by every logging method in this companion.
        fun isEnabled(): Boolean {
            return debugEnabled
        }
    }
}
