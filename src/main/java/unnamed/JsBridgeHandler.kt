/*
 * Routes string commands from a JavaScript bridge to native Android helpers, with one method per
 * expected result type. Each getter or action method compares cmd, ignoring case, against a fixed
 * set of keys. When nothing matches it returns null or does nothing, so a caller can tell an
 * unknown command apart from a real answer. Most methods first resolve a Context, preferring the
 * activity JsBridge reports as current and falling back to the application context from
 * MediationManager. Values come from shared singletons and static helpers, and two nested
 * callbacks push asynchronous results back to the page through the game plugin's put method.
 */
package unnamed

import android.app.Activity
import androidx.core.content.ContextCompat
import okhttp3.internal.connection.StringFog
import org.json.JSONObject

class JsBridgeHandler : JsPlugin, ActivityLifecycleListener {

    /**
     * Command keys, each computed once when the handler is constructed; commands are matched
     * against these and against the constants in EncodedStrings.
     */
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

    /**
     * Forwards to the interface default, so this handler adds nothing to the config itself.
     */
    override fun appendInfo(config: JSONObject) {
        super.appendInfo(config)
    }

    /**
     * No object-valued commands are handled here; every call goes to the interface default.
     */
    override fun getObject(cmd: String?, type: Int, arg: String?): Any? {
        return super.getObject(cmd, type, arg)
    }

    /**
     * Answers one command with a millisecond value, where a stored boolean picks between
     * wall-clock time and the tracker's elapsedTime; any other command returns null.
     */
    override fun getLong(cmd: String?, type: Int, arg: String?): Long? {
        return if (cmd.equals(EncodedStrings.encodedText52, ignoreCase = true)) {
            val v: Long
            // The preference is read on every call, so changing it switches the time source on the
            // next request without rebuilding the handler.
            if (PrefsStore.getBoolean(StringFog.decrypt(byteArrayOf(), byteArrayOf()))) {
                Logger2.debug(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                v = System.currentTimeMillis()
            } else {
                Logger2.debug(EncodedStrings.encodedText01, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                v = AnalyticsTracker.Companion.getInstance().elapsedTime
            }
            v
        } else null
    }

    /**
     * The cmd check runs first, so arg!! only throws a NullPointerException when the matching
     * command arrives without an argument.
     */
    override fun getFloat(cmd: String?, type: Int, arg: String?): Float? {
        return if (cmd.equals(EncodedStrings.encodedText47, ignoreCase = true)) {
            SettingsManager.Companion.getInstance().getFloat(arg!!)
        } else null
    }

    /**
     * Commands that only cause effects and return nothing; an unmatched cmd is ignored.
     */
    override fun put(cmd: String?, type: Int, arg: String?) {
        when {
            cmd.equals(EncodedStrings.encodedText05, ignoreCase = true) -> {
                ConfigManager.Companion.getInstance().release()
            }
            cmd.equals(EncodedStrings.encodedText04, ignoreCase = true) -> {
                // This command's outcome reaches the page later, through ResultCallback and
                // TimeCallback calling put on the game plugin, not through a return value.
                SettingsManager.Companion.getInstance().putOption(ResultCallback(), true)
                AnalyticsTracker.Companion.getInstance().setConfig(TimeCallback())
            }
        }
    }

    /**
     * Reads a numeric config field named by arg, where a null arg becomes an empty key and
     * optDouble yields 0.0 for a missing or non-numeric field. A load exception is logged and also
     * gives 0.0, so the caller cannot tell a failure from a stored zero.
     */
    override fun getDouble(cmd: String?, type: Int, arg: String?): Double? {
        return if (cmd.equals(EncodedStrings.encodedText42, ignoreCase = true)) {
            // The !! throws when there is neither a current activity nor an application context.
            val ctx = JsBridge.getCurrentActivity() ?: MediationManager.Companion.instance.getAppContext()!!
            try {
                ConfigLoader.getConfig(ctx).optDouble(arg ?: "", 0.0)
            } catch (e: Exception) {
                Logger2.error(EncodedStrings.encodedText01, e.message)
                0.0
            }
        } else null
    }

    /**
     * Acts only while an activity is current, because sendEmail is handed that activity; a null or
     * empty arg is dropped without any error.
     */
    override fun putFlagged(cmd: String?, type: Int, flag: Boolean, arg: String?) {
        if (cmd.equals(keyOpenPage, ignoreCase = true)) {
            if (JsBridge.getCurrentActivity() != null) {
                val activity = JsBridge.getCurrentActivity()
                if (activity != null && (arg != null && arg!!.length > 0)) {
                    DeviceActions.sendEmail(activity, arg)
                }
            }
        }
    }

    /**
     * The context is resolved before any matching, so even an unknown command throws at the !! if
     * no context exists. Branches are tested in order and the first match returns.
     */
    override fun getString(cmd: String?, type: Int, arg: String?): String? {
        val ctx = JsBridge.getCurrentActivity() ?: MediationManager.Companion.instance.getAppContext()!!

        when {
            cmd.equals(keyStringValue, ignoreCase = true) -> {
                return NetworkUtils.getNetworkType(ctx).toString()
            }
            cmd.equals(keySettings, ignoreCase = true) -> {
                // With a non-empty arg a named asset is loaded instead of the default config. For
                // example, arg "x" calls loadAssetByName(ctx, "x"), while a null or "" arg calls
                // getConfig(ctx).
                return if (arg != null && arg!!.length > 0) ConfigLoader.loadAssetByName(ctx, arg).toString()
                else ConfigLoader.getConfig(ctx).toString()
            }
            cmd.equals(EncodedStrings.encodedText29, ignoreCase = true) -> {
                return DeviceInfo.collectDeviceInfo(ctx).toString()
            }
            cmd.equals(keyFileInfo, ignoreCase = true) -> {
                // Both file commands pass arg straight to DeviceInfo builders; the signed-header
                // variant also passes true.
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
                // Looks up the version name of this app's own package, not of a package given in
                // arg.
                return AppInfoHelper.getVersionName(ctx, ctx.packageName)
            }
            cmd.equals(EncodedStrings.encodedText43, ignoreCase = true) -> {
                // arg!! throws a NullPointerException if this command arrives without an argument.
                return SettingsManager.Companion.getInstance().getString(arg!!)
            }
            cmd.equals(EncodedStrings.encodedText51, ignoreCase = true) -> {
                return AnalyticsTracker.Companion.getInstance().sessionId
            }
            cmd.equals(EncodedStrings.encodedText38, ignoreCase = true) -> {
                return ctx.packageName
            }
            // optString returns "" for a missing key, and a load error also returns "", so an
            // empty result covers both cases.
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

    /**
     * Boolean queries, where null means an unknown command or no current activity, which is
     * distinct from false.
     */
    override fun hasKey(cmd: String?, type: Int, arg: String?): Boolean? {
        val ctx = JsBridge.getCurrentActivity() ?: MediationManager.Companion.instance.getAppContext()!!

        when {
            cmd.equals(keyPermission, ignoreCase = true) -> {
                return null
            }
            cmd.equals(keyRequestPermission, ignoreCase = true) -> {
                return null
            }
            cmd.equals(keyCheckPermission, ignoreCase = true) -> {
                val activity = JsBridge.getCurrentActivity()
                // Needs a current activity and returns null rather than false without one; the
                // result is compared to 0, the value of PackageManager.PERMISSION_GRANTED.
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
                return ConfigManager.Companion.getInstance().isTrackerEnabled()
            }
            cmd.equals(EncodedStrings.encodedText15, ignoreCase = true) -> {
                return DeviceActions.isTargetInstalled(ctx)
            }
            cmd.equals(EncodedStrings.encodedText16, ignoreCase = true) -> {
                // arg!! throws if the package name is missing.
                return DeviceActions.isPackageInstalled(ctx, arg!!)
            }
            cmd.equals(EncodedStrings.encodedText17, ignoreCase = true) -> {
                return AppInfoHelper.isAppInstalled(ctx)
            }
            cmd.equals(EncodedStrings.encodedText18, ignoreCase = true) -> {
                return NetworkUtils.isNetworkConnected(ctx)
            }
            cmd.equals(EncodedStrings.encodedText19, ignoreCase = true) -> {
                return ConfigManager.Companion.getInstance().isAdReady()
            }
            cmd.equals(EncodedStrings.encodedText44, ignoreCase = true) -> {
                // arg!! throws if the settings key is missing.
                return SettingsManager.Companion.getInstance().getBoolean(arg!!)
            }
            cmd.equals(EncodedStrings.encodedText45, ignoreCase = true) -> {
                return AnalyticsTracker.Companion.getInstance().isReady
            }
            cmd.equals(EncodedStrings.encodedText40, ignoreCase = true) -> {
                return try {
                    // Only the integer 1 counts as true. For example, 2 or a missing field
                    // (optInt's default of 0) gives false, and a load error is logged and also
                    // gives false.
                    ConfigLoader.getConfig(ctx).optInt(arg ?: "", 0) == 1
                } catch (e: Exception) {
                    Logger2.error(EncodedStrings.encodedText01, e.message)
                    false
                }
            }
            else -> return null
        }
    }

    /**
     * Setter commands that carry a flag, a string and an untyped arg2; an unmatched cmd falls to
     * the final else and nothing changes.
     */
    override fun set(cmd: String?, type: Int, flag: Boolean, arg: String?, arg2: Any?) {
        when {
            cmd.equals(keyAdLoad, ignoreCase = true) -> {
            }
            cmd.equals(keyAdShow, ignoreCase = true) -> {
                try {
                    // arg2 must be an Int. A null or any other type throws inside the try, where
                    // the exception is caught and printed, and setStatus is never called.
                    ConfigManager.Companion.getInstance().setStatus(arg2 as Int)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            cmd.equals(EncodedStrings.encodedText35, ignoreCase = true) -> {
            }
            cmd.equals(EncodedStrings.encodedText36, ignoreCase = true) -> {
                // The flag turns Logger2 output on or off.
                Logger2.setEnabled(flag)
            }
            cmd.equals(EncodedStrings.encodedText37, ignoreCase = true) -> {
            }
            cmd.equals(keyPackageName, ignoreCase = true) -> {
            }
            else -> { /* no-op */ }
        }
    }

    /**
     * Action commands return the helper's Boolean result, or null for an unknown cmd; note that
     * arg comes before type in this signature.
     */
    override fun jump(cmd: String?, arg: String?, type: Int): Boolean? {
        val ctx = JsBridge.getCurrentActivity() ?: MediationManager.Companion.instance.getAppContext()!!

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
                // A null or empty arg falls back to this app's own package, so arg null opens the
                // store link for ctx.packageName.
                val pkg = if (arg == null || arg!!.length == 0) ctx.packageName else arg!!
                DeviceActions.openStoreLink(ctx, pkg)
            }
            else -> null
        }
    }

    /**
     * Integer queries; null means an unknown command or, for the activity-bound branches, no
     * current activity.
     */
    override fun getInt(cmd: String?, type: Int, arg: String?): Int? {
        val ctx = JsBridge.getCurrentActivity() ?: MediationManager.Companion.instance.getAppContext()!!

        return when {
            cmd.equals(keyAdLoad, ignoreCase = true) -> {
                try {
                    // The remote string is parsed with toInt. A null value gives 0, and a
                    // non-numeric value throws NumberFormatException, which is caught and also
                    // gives 0.
                    val v = RemoteConfigManager.Companion.getInstance()
                        .getStringValue(ctx, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    v?.toInt() ?: 0
                } catch (e: Exception) {
                    e.printStackTrace()
                    0
                }
            }
            cmd.equals(keyAdShow, ignoreCase = true) -> {
                // Reads the status that set writes through ConfigManager for the same key.
                ConfigManager.Companion.getInstance().getStatus()
            }
            cmd.equals(EncodedStrings.encodedText22, ignoreCase = true) -> {
                val activity = JsBridge.getCurrentActivity()
                // The notch height is measured on the current activity, so the result is null when
                // none is current.
                if (activity != null) NotchHelper.getNotchHeight(activity) else null
            }
            cmd.equals(EncodedStrings.encodedText34, ignoreCase = true) -> {
                val activity = JsBridge.getCurrentActivity()
                if (activity != null) AppInfoHelper.getVersionCode(activity, activity.packageName) else null
            }
            cmd.equals(EncodedStrings.encodedText31, ignoreCase = true) -> {
                // The same command key as in getString, but here the raw Int is returned instead
                // of its string form.
                ConfigLoader.getMinVersion(ctx)
            }
            cmd.equals(keyTimeInfo, ignoreCase = true) -> {
                // Passes the current time so UsageCounter counts days relative to now.
                UsageCounter.getDays(ctx, System.currentTimeMillis())
            }
            cmd.equals(EncodedStrings.encodedText46, ignoreCase = true) -> {
                SettingsManager.Companion.getInstance().getInt(arg!!)
            }
            cmd.equals(EncodedStrings.encodedText41, ignoreCase = true) -> {
                try {
                    // optInt returns 0 for a missing key or a null arg, which becomes the key "";
                    // load errors are logged and also give 0.
                    ConfigLoader.getConfig(ctx).optInt(arg ?: "")
                } catch (e: Exception) {
                    Logger2.error(EncodedStrings.encodedText01, e.message)
                    0
                }
            }
            else -> null
        }
    }

    /**
     * These lifecycle overrides only forward to the interface defaults and keep no state.
     */
    override fun onActivityCreated(activity: Activity) {
        super.onActivityCreated(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
    }

    override fun onPause(activity: Activity) {
        super.onPause(activity)
    }

    override fun onResume(activity: Activity) {
        super.onResume(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)
    }

    override fun onActivityFocusChanged(activity: Activity, hasFocus: Boolean) {
        super.onActivityFocusChanged(activity, hasFocus)
    }

    /**
     * Turns the outcome of putOption into one of two commands pushed to the game plugin with an
     * empty payload; if no plugin is registered, the result is dropped.
     */
    class ResultCallback : ResultListener {
        override fun onFailed(errorCode: String?, errorMessage: String) {
            val plugin = JsBridge.getGamePlugin()
            plugin?.put(EncodedStrings.encodedText48, 0, "")
        }

        override fun onSuccess() {
            val plugin = JsBridge.getGamePlugin()
            plugin?.put(EncodedStrings.encodedText49, 0, "")
        }
    }

    /**
     * Forwards each tick to the page as a decimal string, so 1500 ms is sent as "1500"; ticks are
     * dropped while no game plugin is registered.
     */
    class TimeCallback : TimeTickListener {
        override fun onTick(timeMillis: Long) {
            val plugin = JsBridge.getGamePlugin()
            plugin?.put(EncodedStrings.encodedText50, 0, timeMillis.toString())
        }
    }
}
