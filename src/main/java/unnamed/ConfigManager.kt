/*
 * Keeps one process-wide instance that, once given a context, opens a preferences store, starts
 * the shared tracker, takes the ad availability checker and keeps an integer status mirrored into
 * preferences. Until init has run, the query methods log an error and return false, and release
 * logs an error and does nothing. init ends by restoring the saved status through setStatus, so
 * the field and the stored value start equal.
 */
package unnamed

import android.content.Context
import android.util.Log
import okhttp3.internal.connection.StringFog

class ConfigManager {
    private var applicationContext: Context? = null
    private var sharedPrefs: SharedPrefs? = null
    private var availabilityChecker: AdChecker? = null
    private var tracker: Tracker? = null
    private var gamePrefsKey = -1
    private var isInitialized = false

    /**
     * Sets the field, and also writes to preferences when the store exists; before init the store
     * is null, so only the field changes.
     */
    fun setStatus(statusKey: Int) {
        this.gamePrefsKey = statusKey
        sharedPrefs?.putInt(StringFog.decrypt(
            byteArrayOf(),
            byteArrayOf()
        ), statusKey)
    }

    fun isTrackerEnabled(): Boolean {
        if (!isInitialized) {
            Log.e(TAG, StringFog.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ))
            return false
        }
        return tracker?.isEnabled() ?: false
    }

    fun isAdReady(): Boolean {
        if (!isInitialized) {
            Log.e(TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return false
        }
        // The non-null assertion holds because isInitialized is set only after init has assigned
        // the context.
        return availabilityChecker?.checkAndInit(applicationContext!!) ?: false
    }

    fun init(context: Context) {
        // Later calls are ignored, so the first context passed is the one kept.
        if (isInitialized) return
        
        this.applicationContext = context
        this.sharedPrefs = PrefsCache.getInstance(applicationContext!!, StringFog.decrypt(
            byteArrayOf(),
            byteArrayOf()
        ))
        TrackerSingleton.getInstance().init(context)
        this.availabilityChecker = AdAvailabilityChecker.instance
        this.tracker = TrackerSingleton.getInstance()
        this.isInitialized = true
        
        // Restore the stored status, -1 when none is saved
        this.setStatus(sharedPrefs?.getInt(StringFog.decrypt(
            byteArrayOf(),
            byteArrayOf()
        ), -1) ?: -1)
    }

    fun release() {
        if (!isInitialized) {
            Log.e(TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return
        }
        tracker?.stop()
    }

    fun getStatus(): Int = gamePrefsKey

    companion object {
        @JvmField
        val TAG = StringFog.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
        /**
         * Kotlin's lazy is synchronized by default, so concurrent callers get the same instance.
         */
        private val instanceLazy = lazy { ConfigManager() }

        fun getInstance(): ConfigManager {
            return instanceLazy.value
        }
    }
}
