/*
 * Connects a BaseTracker to the Adjust SDK. initialize reads a config section, requires an app
 * token, starts Adjust and registers lifecycle callbacks. Attribution that arrives through track
 * is cached in attributionJson, persisted with saveSetting and restored in onSettingsLoaded. The
 * id getters prefer attribution values or Adjust's adid and fall back to BaseTracker when those
 * are empty.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import okhttp3.internal.connection.StringFog
import org.json.JSONObject

class Tracker2 : BaseTracker() {
    /**
     * Only resume and pause are forwarded, to Adjust.onResume and Adjust.onPause, so the SDK sees
     * foreground and background changes.
     */
    class ActivityCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }

    /**
     * This holds the config section read in initialize, which supplies the app token and
     * createAdInfo's source string.
     */
    private var remoteConfig: JSONObject? = null
    /**
     * Set by saveAttribution or onSettingsLoaded; while it is null, every id getter falls back to
     * BaseTracker.
     */
    private var attributionJson: JSONObject? = null
    private val lifecycleCallbacks = ActivityCallbacks()
    private var lastSource: String = ""

    /**
     * The source is always saved, but the JSON is saved only when it is non-empty and parses;
     * otherwise the previous attribution stays.
     */
    private fun saveAttribution(source: String, json: String?) {
        Logger2.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()) + Adjust.getAdid() + ")" + StringTable.getString27() + "=" + source + "," + StringKeys.fourteenthValue + "=" + json)
        lastSource = source;
        saveSetting(StringKeys.eleventhValue, lastSource)
        if (!json.isNullOrEmpty()) {
            runCatching { JSONObject(json!!) }.run {
                if (isSuccess) {
                    attributionJson = this.getOrNull()
                    saveSetting(StringKeys.fourteenthValue, json)
                }
            }
        }
    }

    override fun start(context: Context) {
        // start hands this tracker to an AttributionPoller and starts it.
        AttributionPoller(this).start()
    }

    override fun track(pageId: String, pageUrl: String, visualId: String, pageTitle: String, source: String, appName: String, appId: String?, contentId: String) {
        // track passes appName as the source and appId as the attribution JSON.
        saveAttribution(appName, appId);
        trackPage(pageId, pageUrl, visualId, pageTitle, source, contentId);
    }

    /**
     * An empty value counts as missing, so optString's "" default falls through to BaseTracker.
     */
    override fun getAppId() =
        attributionJson?.optString(StringKeys.sixteenthValue, "")?.takeIf { it.isNotEmpty() } ?: super.getAppId()

    override fun getUserId() = Adjust.getAdid()?.takeIf { it.isNotEmpty() } ?: super.getUserId()

    override fun getDeviceId() =
        attributionJson?.optString(StringKeys.fifteenthValue, "")?.takeIf { it.isNotEmpty() } ?: super.getDeviceId()

    override fun getSessionToken() =
        attributionJson?.optString(StringKeys.seventeenthValue, "")?.takeIf { it.isNotEmpty() } ?: super.getSessionToken()

    /**
     * When remoteConfig is null, the event is built from an empty string.
     */
    override fun createAdInfo(): AdInfo = wrapAttribution(remoteConfig?.optString(StringTable.adInfoKey) ?: "")

    override fun initialize(context: Context) {
        remoteConfig = ConfigLoader.getConfig(context).optJSONObject(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        val appToken = remoteConfig?.optString(StringTable.getString24()) ?: ""
        // Without an app token Adjust cannot start, so initialize throws a RuntimeException that
        // names the missing key.
        if (appToken.isEmpty()) {
            throw RuntimeException(StringFog.decrypt(byteArrayOf(), byteArrayOf()) + StringTable.getString24() + StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        }
        // The environment and the log level both follow Logger2.isEnabled.
        val environment = if (Logger2.isEnabled()) {
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
        } else {
            StringFog.decrypt(byteArrayOf(), byteArrayOf()) 
        }
        val config = AdjustConfig(context, appToken, environment)
        config.setLogLevel(if (Logger2.isEnabled()) LogLevel.VERBOSE else LogLevel.SUPRESS)
        config.setSendInBackground(true)
        config.setNeedsCost(true)
        config.setUrlStrategy(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        config.setFinalAttributionEnabled(true)
        Adjust.onCreate(config)

        (context.applicationContext as Application).registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    /**
     * An empty saved value leaves attributionJson unchanged, but unparsable JSON sets it to null.
     */
    override fun onSettingsLoaded() {
        lastSource = loadSetting(StringKeys.eleventhValue, "")
        val savedAttribution = loadSetting(StringKeys.fourteenthValue, "")

        if (savedAttribution.length > 0) {
            attributionJson = runCatching { JSONObject(savedAttribution) }.getOrNull()
        }

        Logger2.log(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()) + StringTable.getString27() + "=" + lastSource + "," + StringKeys.fourteenthValue + "=" + savedAttribution)
    }

    override fun getAmazonAdId(context: Context): String = Adjust.getAmazonAdId(context)

    override fun createTrackerSource(source: String): AdInfo.AdRevenueFields = AdRevenueTracker(source)

    override fun wrapAttribution(source: String): AdInfo = AdjustAdEvent(source)
}
