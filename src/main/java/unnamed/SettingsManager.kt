/*
 * Exposes settings lookups through one lazily created instance that must be given a context by
 * init before use. Until then, each getter logs an error and returns a fallback: an empty string,
 * -1, -1f or false. After init, reads go to MediationManager.instance as the SettingsStore,
 * together with the stored context. getSdkVersion reads from RemoteConfigManager, and remove
 * writes to it.
 */
package unnamed

import android.content.Context
import android.util.Log
import okhttp3.internal.connection.StringFog

class SettingsManager {

    companion object {
        @JvmField
        val LOG_TAG: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls to getInstance still
         * create a single instance.
         */
        private val instanceLazy: Lazy<SettingsManager> = lazy { SettingsManager() }
        fun getInstance(): SettingsManager = instanceLazy.value
    }

    private var engine: SettingsStore? = null
    private var initialized: Boolean = false
    private var context: Context? = null

    fun getString(s: String): String {
        if (!initialized) {
            Log.e(LOG_TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return ""
        }
        // A null engine gives the same empty-string fallback as an uninitialized manager.
        return engine?.getString(context!!, s) ?: ""
    }

    /**
     * Returns the same manager so calls can be chained, whether or not the consent call ran.
     */
    fun putOption(listener: ResultListener, z: Boolean): SettingsManager {
        if (!initialized) {
            Log.e(LOG_TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return this
        }

        engine?.setConsent(listener, z)

        return this
    }

    fun getSdkVersion(): String {
        if (!initialized) {
            Log.e(LOG_TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return ""
        }

        return RemoteConfigManager.getInstance().getStringValue(context!!, StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString();
    }

    fun getInt(s: String): Int {
        if (!initialized) {
            Log.e(LOG_TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return -1
        }
        return engine?.getInt(context!!, s) ?: -1
    }

    fun init(appContext: Context?) {
        // Only the first init takes effect, and later calls are ignored even if they pass a
        // different context.
        if (initialized) return

        // A null appContext throws here, before engine, context or the initialized flag are set,
        // so a later init can still succeed.
        MediationManager.instance.init(appContext!!)

        engine = MediationManager.instance

        context = appContext
        initialized = true
    }

    fun getBoolean(s: String): Boolean {
        if (!initialized) {
            Log.e(LOG_TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return false
        }
        return engine?.getBoolean(context!!, s) ?: false
    }

    fun getFloat(s: String): Float {
        if (!initialized) {
            Log.e(LOG_TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return -1f
        }
        return engine?.getFloat(context!!, s) ?: -1f
    }

    fun remove(s: String) {
        // Unlike the getters, this call has no initialization check.
        RemoteConfigManager.getInstance().updateVersion(s)
    }

    fun getName(): String {
        return StringFog.decrypt(byteArrayOf(), byteArrayOf())
    }


}
