/*
 * Holds one shared set of app and account values. init fills them from the Context, AppInfoHelper,
 * DeviceIdProvider and a PrefsCache store, and updateSettings later replaces the account pair and
 * writes it back. init must run first: windowSlot, timeSlot and toString read appContext, and
 * prefs stays null until init sets it. Each account token that is set is also removed from
 * SdkInfo's tokenStore.
 */
package unnamed

import unnamed.SdkConstants.SdkInfo

import android.content.Context
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import kotlin.LazyThreadSafetyMode

class AdConfig2 {
    private lateinit var appContext: Context
    var packageName = ""
        private set
    var sourceName = ""
        private set
    var versionCode: Any = ""
        private set
    private var versionName = ""
    var expirySeconds: Any = ""
        private set
    private var sessionKey: String? = null
    var tag = ""
        private set
    var identifier = ""
        private set
    var appKey: String? = null
        private set
    var accountId: String = ""
        private set
    var accountToken: String = ""
        private set
    var deviceId: String? = null
        private set
    /**
     * Recomputed from the current clock on every read, so two reads can differ; it throws if read
     * before init sets appContext.
     */
    val windowSlot: Int
        get() = UsageCounter.getHours(appContext, System.currentTimeMillis())

    val timeSlot: Int
        get() = UsageCounter.getDays(appContext, System.currentTimeMillis())
    private var prefs: SharedPrefs? = null

    fun init(context: Context, appKey: String) {
        appContext = context
        this.appKey = appKey
        // 初始化包名
        packageName = appContext.packageName
        // 初始化渠道
        sourceName = fallbackName
        // 初始化版本号
        versionCode = AppInfoHelper.getVersionCode(context, appContext.packageName)
        // 初始化版本名
        versionName = AppInfoHelper.getVersionName(context, appContext.packageName)
        // 初始化过期时间
        expirySeconds = 3600 * 18
        // 初始化标签
        tag = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        // On a first init sessionKey is still null, so this falls through to the cached id and, if
        // that is empty, the posted lookup.
        sessionKey = getSessionKey(context)
        identifier = DeviceIdProvider.getOrCreateId(context)
        deviceId = DeviceIdProvider.getOrCreateId(context)
        prefs = PrefsCache.getInstance(
            AdSdkInitializer.logger.context,
            StringFog.decrypt(byteArrayOf(), byteArrayOf())
        )
        // Stored account values default to empty strings when absent.
        accountId = prefs!!.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
        accountToken = prefs!!.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
        SdkInfo.instance!!.tokenStore.remove(accountToken)
    }

    /**
     * The in-memory fields change even before init, but the prefs writes are skipped then because
     * prefs is null.
     */
    fun updateSettings(accountId: String, accountToken: String) {
        AdSdkInitializer.logger.log("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$accountId${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$accountToken]")
        this.accountId = accountId
        this.accountToken = accountToken
        SdkInfo.instance!!.tokenStore.remove(accountToken)
        prefs?.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), accountId)
        prefs?.putString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), accountToken)
    }

    /**
     * Returns the held key, else the cached id; if both are empty it posts a lookup to MainThreads
     * and returns "" now. Each such call before the lookup finishes posts another task.
     */
    fun getSessionKey(context: Context): String {
        if (sessionKey.isNullOrEmpty()) {
            sessionKey = DeviceIdProvider.getCachedId(context)
            if (sessionKey.isNullOrEmpty()) {
                // 异步获取sessionKey
                MainThreads.post {
                    sessionKey = DeviceIdProvider.getDeviceId(context)
                    AdSdkInitializer.logger.log("${StringFog.decrypt(byteArrayOf(), byteArrayOf())}$sessionKey")
                }
            }
        }
        return sessionKey ?: ""
    }

    /**
     * Reads windowSlot and timeSlot, so calling this before init throws on the unset appContext.
     */
    override fun toString(): String {
        return (StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                packageName + StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                sourceName + StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                versionCode + StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                expirySeconds + StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                sessionKey + StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                windowSlot + StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                timeSlot + StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                identifier + StringFog.decrypt(byteArrayOf(), byteArrayOf()) +
                "}")
    }

    companion object {
        private val fallbackName: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

        /**
         * Built once on first access under a lock; the constructor sets nothing, so init must
         * still be called on this instance.
         */
        val instance: AdConfig2 by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AdConfig2()
        }
    }
}
