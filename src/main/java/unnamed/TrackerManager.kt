/*
 * Singleton AdProvider that takes its listener target from MediationManager's adapter and answers
 * readiness, id and timeout from RemoteConfigManager. attach(context) must run first: before it,
 * the listener attach does nothing and getId and getTimeout throw on the null appContext.
 */
package unnamed

import android.content.Context
import okhttp3.internal.connection.StringFog

internal class TrackerManager private constructor() : AdProvider {

    private var appContext: Context? = null
    private var configService: Refreshable? = null
    private var callback: Refreshable? = null

    fun attach(context: Context?) {
        // A null context returns early and leaves earlier state unchanged.
        context ?: return
        // Keeps the application context, not the passed one, since this singleton outlives any
        // Activity.
        appContext = context.applicationContext
        configService = MediationManager.instance.getAdapter()
        callback = configService
    }

    override fun attach(config: TimeTickListener) {
        callback?.run {
            Logger2.debug(
                StringFog.decrypt(
                    "",
                    ""
                ),
                StringFog.decrypt(
                    "",
                    ""
                )
            )
            addProgressListener(config)
        }
    }

    override fun isReady(): Boolean {
        return RemoteConfigManager.getInstance().hasRefreshInterval()
    }

    override fun getId(): String {
        // Also throws if getConfigTitle returns null.
        return RemoteConfigManager.getInstance().getConfigTitle(appContext!!)!!
    }


    override fun getTimeout(context: Context): Long {
        return RemoteConfigManager.getInstance().getServerTime(appContext!!)
    }


    companion object {
        val instance: TrackerManager by lazy { TrackerManager() }
    }
}
