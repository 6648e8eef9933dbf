/*
 * Keeps one shared tracker that must be set up by init; afterwards it forwards configuration,
 * timeout, readiness and id queries to TrackerManager.instance. Before init each accessor logs an
 * error and returns a fallback instead: this, -1, false or an empty string.
 */
package unnamed

import android.content.Context
import android.util.Log
import okhttp3.internal.connection.StringFog

class AnalyticsTracker(
) {

    companion object {
        @JvmField
        val TAG: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

        private val instance = AnalyticsTracker()

        /**
         * Returns the same object on every call, created when the companion loads.
         */
        fun getInstance() = instance
    }

    private var tracker: AdProvider? = null
    private var initialized = false
    private var appContext: Context? = null

    /**
     * Both branches return this for chaining; before init the config is dropped, not queued.
     */
    fun setConfig(config: TimeTickListener): AnalyticsTracker {
        if (!initialized) {
            Log.e(TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            return this
        }
        tracker?.attach(config)
        return this
    }

    fun init(context: Context?) {
        if (initialized) {
            return
        }
        // A null context throws here; the flag is set last, so a failed attach leaves init
        // retryable.
        TrackerManager.instance.attach(context!!)
        tracker = TrackerManager.instance
        appContext = context
        initialized = true
    }

    val elapsedTime: Long
        get() {
            if (!initialized) {
                Log.e(TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                return -1
            }
            // Yields 0, not -1, when tracker is null after init.
            return tracker?.getTimeout(appContext!!) ?: 0
        }

    val isReady: Boolean
        get() {
            if (!initialized) {
                Log.e(TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                return false
            }
            return tracker?.isReady() ?: false
        }

    val sessionId: String
        get() {
            if (!initialized) {
                Log.e(TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                return ""
            }
            return tracker?.getId() ?: ""
        }

}
