/*
 * Runs app startup once. The first call to init wins a compare-and-set and runs setup with the
 * application context; later calls only log. Setup always installs crash reporting and
 * preferences. Only if DeviceIdentifier allows the context does it queue a background device-id
 * lookup, register JS bridge plugins, and initialize remote config, ads, network monitoring,
 * settings, analytics and risk control in a fixed order.
 */
package unnamed

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.internal.connection.StringFog

class AppInitializer {
    companion object {
        private var isInitialized = AtomicBoolean(false)

        fun init(appContext: Context) {
            // compareAndSet flips the flag exactly once, so repeated or concurrent calls never run
            // doInit twice, and nothing resets it.
            if (isInitialized.compareAndSet(false, true)) {
                val context = appContext.applicationContext
                doInit(context)
            } else {
                Logger2.log(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf())
                )
            }
        }

        private fun doInit(context: Context) {
            CrashReporter.getInstance().install(context)
            PrefsStore.init(context)
            if (DeviceIdentifier.isAllowed(context)) {
                // Runs off the calling thread, and the returned device id is discarded here.
                AsyncExecutors.executor.execute { postInitTasks(context) }
                JsBridge.registerPlugin(TypedValueStore())
                JsBridge.registerPlugin(JsBridgeHandler())
                JsBridge.registerPlugin(BannerLayerManager())
                JsBridge.registerPlugin(MessageBridgeHandler())
                val remoteLoader = RemoteConfigManager.getInstance()
                remoteLoader.load(context)
                CoreFacade.loadAds(context)
                AdManager.initWithContext(context)
                CoreFacade.init(context)
                AppContextHolder.init(context)
                NetworkStateMonitor.instance.init(context)
                CoreFacade.clearData(context)
                SettingsManager.getInstance().init(context)
                ConfigManager.getInstance().init(context)
                AnalyticsTracker.getInstance().init(context)
                RiskControlInitializer.init(context)
                StringTable.logAllValues()
            }
        }

        private fun postInitTasks(context: Context) {
            DeviceIdProvider.getDeviceId(context)
        }
    }
}
