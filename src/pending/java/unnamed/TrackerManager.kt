package unnamed

import android.content.Context
import okhttp3.internal.connection.StringFog

internal class TrackerManager private constructor() : TrackerSession {

    private var appContext: Context? = null
    private var configService: SdkAdapter? = null
    private var callback: AdapterBase? = null

    fun attach(context: Context?) {
        context ?: return
        appContext = context.applicationContext
        configService = AppState.getInstance().adapter
        callback = configService
    }

    override fun attach(config: TrackerConfig) {
        callback?.run {
            Logger3.debug(
                StringFog.decrypt(
                    "",
                    ""
                ),
                StringFog.decrypt(
                    "",
                    ""
                )
            )
            attach(config)
        }
    }

    override fun isReady(): Boolean {
        return AdConfig4.getInstance().hasRefreshInterval()
    }

    override fun getId(): String {
        return AdConfig4.getInstance().getConfigTitle(appContext!!)!!
    }


    override fun getTimeout(context: Context): Long {
        return AdConfig4.getInstance().getServerTime(appContext!!)
    }


    companion object {
        val instance: TrackerManager by lazy { TrackerManager() }
    }
}
