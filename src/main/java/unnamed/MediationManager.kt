/*
 * Holds a lazily created singleton that puts one ConfigFetcher in several roles and serves typed
 * settings from RemoteConfigManager. init must run first with a non-null context, because the
 * getters dereference appContext with !!. setConsent does nothing until init has run. Before
 * reading a value, each getter checks whether the stored config is stale and, if it is, asks the
 * fetcher to reset. A completion callback registered with CoreFacade forces a refresh through the
 * same fetcher.
 */
package unnamed

import android.content.Context
import okhttp3.internal.connection.StringFog

class MediationManager
    private constructor() : SettingsStore {

    private var appContext: Context? = null
    private var adapterBase: Refreshable? = null
    private var listener: RefreshControl? = null
    private var adapter: ConfigFetcher? = null
    private var loader: ResultListener2? = null

    private val lifecycleListener: SdkConstants.SdkCallback = object : SdkConstants.SdkCallback {
        override fun onComplete() {
            Logger2.logInfo(
                StringFog.decrypt(byteArrayOf(),byteArrayOf()),
                StringFog.decrypt(byteArrayOf(),byteArrayOf())
            )
            val refreshControl = listener
            refreshControl?.forceRefresh()
        }
    }

    // A null context returns at once and leaves every field null, so a later getter call would
    // throw on appContext!!.
    fun init(context: Context?) {
        if (context == null) return
        adapter = ConfigFetcher(context)
        appContext = context.applicationContext
        
        val configFetcher = adapter // Local reference to help nullability
        // The same ConfigFetcher instance fills all three roles, so reset, forceRefresh, onResult
        // and the Refreshable calls all reach one object.
        listener = configFetcher
        loader = configFetcher
        adapterBase = configFetcher
        
        CoreFacade.addListener(lifecycleListener, false)

        Logger2.logInfo(
            StringFog.decrypt(byteArrayOf(),byteArrayOf()),
            StringFog.decrypt(byteArrayOf(),byteArrayOf())
        )
        listener!!.reset()
        
        SessionCounter.getInstance().init(context)
    }

    // Throws if init has not stored a context. A stale config only triggers a reset, and the
    // calling getter still reads the value right after this returns.
    private fun ensureInitialized() {
        val companion = RemoteConfigManager.getInstance()
        val context = appContext!! // local copy
        
        if (companion.isStale(context)) {
            Logger2.logValue(
                StringFog.decrypt(byteArrayOf(),byteArrayOf()), 
                StringFog.decrypt(byteArrayOf(),byteArrayOf()) + companion.updateTimeText
            )
            listener?.reset()
        }
    }

    override fun getBoolean(context: Context, key: String): Boolean {
        ensureInitialized()
        return RemoteConfigManager.getInstance().isEntryTrue(context, key)
    }

    override fun getFloat(context: Context, key: String): Float {
        ensureInitialized()
        return RemoteConfigManager.getInstance().getFloatValue(context, key)
    }

    override fun getInt(context: Context, key: String): Int {
        ensureInitialized()
        return RemoteConfigManager.getInstance().getIntValue(context, key)
    }

    override fun getString(context: Context, key: String): String {
        ensureInitialized()
        return RemoteConfigManager.getInstance().getEntryValue(context, key)
    }

    // Forwards adRequest to the fetcher's result listener. When consent is true and a config
    // already exists, it also posts success through the adapter.
    override fun setConsent(adRequest: ResultListener, consent: Boolean) {
        if (loader == null) return

        Logger2.logValue(
            StringFog.decrypt(byteArrayOf(),byteArrayOf()), 
            StringFog.decrypt(byteArrayOf(),byteArrayOf())
        )

        loader!!.onResult(adRequest)

        if (consent) {
            val context = appContext!!
            if (RemoteConfigManager.getInstance().hasConfig(context)) {
                adapter?.postSuccess()
            }
        }
    }

    fun getTimestamp(): Long = SessionCounter.getInstance().getElapsedTime()

    fun getAdapter(): ConfigFetcher? = adapter
    fun getAppContext(): Context? = appContext
    fun getAdCount(): Int = SessionCounter.getInstance().launchCount

    companion object {
        /**
         * Created on first access. by lazy uses synchronized initialization by default, so all
         * threads share one instance.
         */
        val instance: MediationManager by lazy {
            MediationManager()
        }
    }
}
