package unnamed

import android.app.Activity
import androidx.core.content.ContextCompat
import okhttp3.internal.connection.StringFog
import org.json.JSONObject

class JsBridgeHandler : JsPlugin, ActivityLifecycleListener {

    private val keyAdShow = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val keyAdLoad = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val keyAdReward = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val keyAdClose = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val keyInit = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val keyConsent = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val keyPermission = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val keyRequestPermission = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val keyCheckPermission = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val keyDeviceInfo = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val keyCallInternal = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val keyOpenPage = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val keyStringValue = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val keyTimestamp = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val keyNetwork = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val keyPackageName = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val keySettings = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val keyFileInfo = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val keyFileSize = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val keyTimeInfo = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    private val keyAppInfo = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    override fun applyConfig(config: JSONObject) {
        RiskBridgeDelegate.applyConfig(this, config)
    }

    override fun callInternal(cmd: String?, type: Int, arg: String?): Any? {
        return RiskBridgeDelegate.callInternal(this, cmd, type, arg)
    }

    override fun getTimeValue(cmd: String, type: Int, arg: String?): Long? {
        return if (cmd.equals(EncodedStrings.encodedText52, ignoreCase = true)) {
            val v: Long
            if (PrefsStore.getBoolean(StringFog.decrypt(byteArrayOf(), byteArrayOf()))) {
                Logger2.debug(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                v = System.currentTimeMillis()
            } else {
                Logger2.debug(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                v = AnalyticsTracker.Companion.getLazyInstance().getElapsedTime()
            }
            v
        } else null
    }

    override fun getFloatValue(cmd: String, type: Int, arg: String?): Float? {
        return if (cmd.equals(EncodedStrings.encodedText47, ignoreCase = true)) {
            SettingsManager.Companion.getInstanceLazy().getFloat(arg!!)
        } else null
    }

    override fun dispatchEvent(cmd: String, type: Int, arg: String?) {
        when {
            cmd.equals(EncodedStrings.encodedText05, ignoreCase = true) -> {
                ConfigManager.Companion.getInstanceLazy().release()
            }
            cmd.equals(EncodedStrings.encodedText04, ignoreCase = true) -> {
                SettingsManager.Companion.getInstanceLazy().putOption(ResultCallback(), true)
                AnalyticsTracker.Companion.getLazyInstance().setConfig(TimeCallback())
            }
        }
    }

    override fun getDoubleValue(cmd: String, type: Int, arg: String?): Double? {
        return if (cmd.equals(EncodedStrings.encodedText42, ignoreCase = true)) {
            val ctx = JsBridge.getCurrentActivity() ?: MediationManager.Companion.getLazyInstance().getAppContext()!!
            try {
                ConfigLoader.getConfig(ctx).optDouble(arg ?: "", 0.0)
            } catch (e: Exception) {
                Logger2.error(EncodedStrings.encodedText01, e.message)
                0.0
            }
        } else null
    }

    override fun handleActivityAction(cmd: String, type: Int, flag: Boolean, arg: String?) {
        if (cmd.equals(keyOpenPage, ignoreCase = true)) {
            if (JsBridge.getCurrentActivity() != null) {
                val activity = JsBridge.getCurrentActivity()
                if (activity != null && (arg != null && arg!!.length > 0)) {
                    DeviceActions.sendEmail(activity, arg)
                }
            }
        }
    }

    override fun getStringValue(cmd: String, type: Int, arg: String?): String? {
        val ctx = JsBridge.getCurrentActivity() ?: MediationManager.Companion.getLazyInstance().getAppContext()!!

        when {
            cmd.equals(keyStringValue, ignoreCase = true) -> {
                return NetworkUtils.getNetworkType(ctx).toString()
            }
            cmd.equals(keySettings, ignoreCase = true) -> {
                return if (arg != null && arg!!.length > 0) ConfigLoader.loadAssetByName(ctx, arg).toString()
                else ConfigLoader.getConfig(ctx).toString()
            }
            cmd.equals(EncodedStrings.encodedText29, ignoreCase = true) -> {
                return DeviceInfo.collectDeviceInfo(ctx).toString()
            }
            cmd.equals(keyFileInfo, ignoreCase = true) -> {
                return DeviceInfo.buildFormBody(arg).toString()
            }
            cmd.equals(keyFileSize, ignoreCase = true) -> {
                return DeviceInfo.buildSignedHeaders(arg, true).toString()
            }
            cmd.equals(EncodedStrings.encodedText20, ignoreCase = true) -> {
                return DeviceActions.buildStatusJson()
            }
            cmd.equals(EncodedStrings.encodedText21, ignoreCase = true) -> {
                return DeviceActions.getEmailAddress(ctx)
            }
            cmd.equals(EncodedStrings.encodedText24, ignoreCase = true) -> {
                return DeviceActions.getDeviceInfo()
            }
            cmd.equals(EncodedStrings.encodedText25, ignoreCase = true) -> {
                return DeviceActions.getCountry(ctx)
            }
            cmd.equals(EncodedStrings.encodedText26, ignoreCase = true) -> {
                return DeviceActions.getAppLabel(ctx)
            }
            cmd.equals(EncodedStrings.encodedText27, ignoreCase = true) -> {
                return DeviceActions.getStoreUrl(ctx)
            }
            cmd.equals(EncodedStrings.encodedText28, ignoreCase = true) -> {
                return DeviceActions.getSupportUrl(ctx)
            }
            cmd.equals(EncodedStrings.encodedText29, ignoreCase = true) -> {
                return DeviceInfo.collectDeviceInfo(ctx).toString()
            }
            cmd.equals(EncodedStrings.encodedText30, ignoreCase = true) -> {
                return DeviceIdProvider.getDeviceId(ctx)
            }
            cmd.equals(EncodedStrings.encodedText31, ignoreCase = true) -> {
                return ConfigLoader.getMinVersion(ctx).toString()
            }
            cmd.equals(EncodedStrings.encodedText32, ignoreCase = true) -> {
                return AppInfoHelper.getVersionName(ctx, ctx.packageName)
            }
            cmd.equals(EncodedStrings.encodedText43, ignoreCase = true) -> {
                return SettingsManager.Companion.getInstanceLazy().getString(arg!!)
            }
            cmd.equals(EncodedStrings.encodedText51, ignoreCase = true) -> {
                return AnalyticsTracker.Companion.getLazyInstance().getSessionId()
            }
            cmd.equals(EncodedStrings.encodedText38, ignoreCase = true) -> {
                return ctx.packageName
            }
            cmd.equals(EncodedStrings.encodedText39, ignoreCase = true) -> {
                return try {
                    ConfigLoader.getConfig(ctx).optString(arg ?: "")
                } catch (e: Exception) {
                    Logger2.error(EncodedStrings.encodedText01, e.message)
                    ""
                }
            }
            else -> return null
        }
    }

    override fun getBooleanValue(cmd: String, type: Int, arg: String?): Boolean? {
        val ctx = JsBridge.getCurrentActivity() ?: MediationManager.Companion.getLazyInstance().getAppContext()!!

        when {
            cmd.equals(keyPermission, ignoreCase = true) -> {
                return null
            }
            cmd.equals(keyRequestPermission, ignoreCase = true) -> {
                return null
            }
            cmd.equals(keyCheckPermission, ignoreCase = true) -> {
                val activity = JsBridge.getCurrentActivity()
                return if (activity != null) {
                    ContextCompat.checkSelfPermission(activity, StringFog.decrypt(byteArrayOf(), byteArrayOf())) == 0
                } else null
            }
            cmd.equals(keyTimestamp, ignoreCase = true) -> {
                return NetworkUtils.isProxySet(ctx)
            }
            cmd.equals(keyNetwork, ignoreCase = true) -> {
                return NetworkUtils.hasUpInterface()
            }
            cmd.equals(EncodedStrings.encodedText14, ignoreCase = true) -> {
                return ConfigManager.Companion.getInstanceLazy().isTrackerEnabled()
            }
            cmd.equals(EncodedStrings.encodedText15, ignoreCase = true) -> {
                return DeviceActions.isTargetInstalled(ctx)
            }
            cmd.equals(EncodedStrings.encodedText16, ignoreCase = true) -> {
                return DeviceActions.isPackageInstalled(ctx, arg!!)
            }
            cmd.equals(EncodedStrings.encodedText17, ignoreCase = true) -> {
                return AppInfoHelper.isAppInstalled(ctx)
            }
            cmd.equals(EncodedStrings.encodedText18, ignoreCase = true) -> {
                return NetworkUtils.isNetworkConnected(ctx)
            }
            cmd.equals(EncodedStrings.encodedText19, ignoreCase = true) -> {
                return ConfigManager.Companion.getInstanceLazy().isAdReady()
            }
            cmd.equals(EncodedStrings.encodedText44, ignoreCase = true) -> {
                return SettingsManager.Companion.getInstanceLazy().getBoolean(arg!!)
            }
            cmd.equals(EncodedStrings.encodedText45, ignoreCase = true) -> {
                return AnalyticsTracker.Companion.getLazyInstance().isReady()
            }
            cmd.equals(EncodedStrings.encodedText40, ignoreCase = true) -> {
                return try {
                    ConfigLoader.getConfig(ctx).optInt(arg ?: "", 0) == 1
                } catch (e: Exception) {
                    Logger2.error(EncodedStrings.encodedText01, e.message)
                    false
                }
            }
            else -> return null
        }
    }

    override fun handleEventFlag(cmd: String, type: Int, flag: Boolean, arg: String, arg2: Any?) {
        when {
            cmd.equals(keyAdLoad, ignoreCase = true) -> {
            }
            cmd.equals(keyAdShow, ignoreCase = true) -> {
                try {
                    ConfigManager.Companion.getInstanceLazy().setStatus(arg2 as Int)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            cmd.equals(EncodedStrings.encodedText35, ignoreCase = true) -> {
            }
            cmd.equals(EncodedStrings.encodedText36, ignoreCase = true) -> {
                Logger2.setEnabled(flag)
            }
            cmd.equals(EncodedStrings.encodedText37, ignoreCase = true) -> {
            }
            cmd.equals(keyPackageName, ignoreCase = true) -> {
            }
            else -> { /* no-op */ }
        }
    }

    override fun getBooleanParam(cmd: String, arg: String?, type: Int): Boolean? {
        val ctx = JsBridge.getCurrentActivity() ?: MediationManager.Companion.getLazyInstance().getAppContext()!!

        return when {
            cmd.equals(EncodedStrings.encodedText06, ignoreCase = true) ->
                DeviceActions.openStoreUrl(ctx, arg)
            cmd.equals(EncodedStrings.encodedText07, ignoreCase = true) ->
                DeviceActions.openDownloadUrl(ctx, arg)
            cmd.equals(EncodedStrings.encodedText08, ignoreCase = true) ->
                DeviceActions.sendFeedbackEmail(ctx, arg ?: "")
            cmd.equals(EncodedStrings.encodedText09, ignoreCase = true) ->
                DeviceActions.sendEmail(ctx, arg ?: "")
            cmd.equals(EncodedStrings.encodedText10, ignoreCase = true) ->
                DeviceActions.openAppSettings(ctx)
            cmd.equals(EncodedStrings.encodedText11, ignoreCase = true) ->
                DeviceActions.openUrl(ctx, arg)
            cmd.equals(EncodedStrings.encodedText12, ignoreCase = true) ->
                DeviceActions.openMarketApp(ctx)
            cmd.equals(EncodedStrings.encodedText13, ignoreCase = true) ->
                DeviceActions.launchApp(ctx, arg)
            cmd.equals(keyAppInfo, ignoreCase = true) -> {
                val pkg = if (arg == null || arg!!.length == 0) ctx.packageName else arg!!
                DeviceActions.openStoreLink(ctx, pkg)
            }
            else -> null
        }
    }

    override fun getIntValue(cmd: String, type: Int, arg: String?): Int? {
        val ctx = JsBridge.getCurrentActivity() ?: MediationManager.Companion.getLazyInstance().getAppContext()!!

        return when {
            cmd.equals(keyAdLoad, ignoreCase = true) -> {
                try {
                    val v = RemoteConfigManager.Companion.getLazyInstance()
                        .getStringValue(ctx, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    v?.toInt() ?: 0
                } catch (e: Exception) {
                    e.printStackTrace()
                    0
                }
            }
            cmd.equals(keyAdShow, ignoreCase = true) -> {
                ConfigManager.Companion.getInstanceLazy().getStatus()
            }
            cmd.equals(EncodedStrings.encodedText22, ignoreCase = true) -> {
                val activity = JsBridge.getCurrentActivity()
                if (activity != null) NotchHelper.getNotchHeight(activity) else null
            }
            cmd.equals(EncodedStrings.encodedText34, ignoreCase = true) -> {
                val activity = JsBridge.getCurrentActivity()
                if (activity != null) AppInfoHelper.getVersionCode(activity, activity.packageName) else null
            }
            cmd.equals(EncodedStrings.encodedText31, ignoreCase = true) -> {
                ConfigLoader.getMinVersion(JsBridge.getCurrentActivity()!!)
            }
            cmd.equals(keyTimeInfo, ignoreCase = true) -> {
                UsageCounter.getDays(ctx, System.currentTimeMillis())
            }
            cmd.equals(EncodedStrings.encodedText46, ignoreCase = true) -> {
                SettingsManager.Companion.getInstanceLazy().getInt(arg!!)
            }
            cmd.equals(EncodedStrings.encodedText41, ignoreCase = true) -> {
                try {
                    ConfigLoader.getConfig(ctx).optInt(arg ?: "")
                } catch (e: Exception) {
                    Logger2.error(EncodedStrings.encodedText01, e.message)
                    0
                }
            }
            else -> null
        }
    }

    override fun onActivityCreated(activity: Activity?) {
        LifecycleDispatch.created(this, activity)
    }

    override fun onActivityStarted(activity: Activity?) {
        LifecycleDispatch.started(this, activity)
    }

    override fun onPause(activity: Activity?) {
        LifecycleDispatch.paused(this, activity)
    }

    override fun onResume(activity: Activity?) {
        LifecycleDispatch.resumed(this, activity)
    }

    override fun onActivityStopped(activity: Activity?) {
        LifecycleDispatch.stopped(this, activity)
    }

    override fun onActivityDestroyed(activity: Activity?) {
        LifecycleDispatch.destroyed(this, activity)
    }

    override fun onFocusChanged(activity: Activity?, hasFocus: Boolean) {
        LifecycleDispatch.focusChanged(this, activity, hasFocus)
    }

    class ResultCallback : ResultListener {
        override fun onFailed(errorCode: String?, errorMessage: String) {
            val plugin = JsBridge.getGamePlugin()
            plugin?.dispatchEvent(EncodedStrings.encodedText48, 0, "")
        }

        override fun onSuccess() {
            val plugin = JsBridge.getGamePlugin()
            plugin?.dispatchEvent(EncodedStrings.encodedText49, 0, "")
        }
    }

    class TimeCallback : TimeTickListener {
        override fun onTick(timeMillis: Long) {
            val plugin = JsBridge.getGamePlugin()
            plugin?.dispatchEvent(EncodedStrings.encodedText50, 0, timeMillis.toString())
        }
    }
}
