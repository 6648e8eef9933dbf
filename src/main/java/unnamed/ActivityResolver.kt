package unnamed

import android.app.Activity
import android.content.Context

/**
 * Holds the ad SDK of an application: one [AdSdkInitializer] per application context. The
 * adapters take it to reach the SDK's logger, listener and current activity.
 */
class ActivityResolver private constructor(private val appContext: Context) {

    private val sdk = AdSdkInitializer()

    init {
        sdk.bindListener(this)
    }

    val logger: AdSdkInitializer
        get() = sdk

    fun initializer(): AdSdkInitializer = sdk

    fun getSdk(): AdSdkInitializer = sdk

    fun getActivity(): Activity? = sdk.currentActivity()

    /** The key that signs the SDK's requests: its app key. */
    fun token(): String? = sdk.getAppKey()

    /**
     * Starts the ad SDK with the app key from the setting [APP_KEY_SETTING]; without a key the
     * SDK stays unstarted, as [AdSdkInitializer.init] leaves it. [listener] hears when it is ready.
     */
    fun register(context: Context, listener: ServiceListener) {
        sdk.init(context, System.getProperty(APP_KEY_SETTING))
        sdk.load(listener)
    }

    interface ServiceListener {
        fun onEvent(activityEvent: Marker3?)

        companion object {
            fun resolve(context: Context): ActivityResolver = getInstance(context)
        }
    }

    companion object {
        const val APP_KEY_SETTING = "unnamed.ads.appkey"

        private val instances = HashMap<Context, ActivityResolver>()

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): ActivityResolver {
            val appContext = context.applicationContext ?: context
            return instances.getOrPut(appContext) { ActivityResolver(appContext) }
        }
    }
}
