/*
 * Counts app launches across runs and measures time since the current one. init must run first: it
 * opens a PrefsCache store, reads the stored count (0 when absent), adds one, saves it back,
 * records the start time and logs the count. Everyone shares the one instance from getInstance.
 */
package unnamed

import android.content.Context
import kotlin.math.abs
import okhttp3.internal.connection.StringFog

class SessionCounter {

    companion object {
        private val TAG = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        private val instance = SessionCounter()

        fun getInstance(): SessionCounter = instance
    }

    var launchCount: Int = 0
        private set

    private var prefs: SharedPrefs? = null
    private var startTime: Long = -1

    fun getElapsedTime(): Long {
        // abs keeps the span non-negative even if the wall clock was set back since init.
        return FlagUtils.elapsed(abs(System.currentTimeMillis() - startTime))
    }

    fun init(context: Context) {
        prefs = PrefsCache.getInstance(context, StringFog.decrypt(byteArrayOf(), byteArrayOf()))

        launchCount = prefs!!.getInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0) + 1

        prefs!!.putInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), launchCount)
        startTime = System.currentTimeMillis()

        Logger2.info(TAG, String.format(StringFog.decrypt(byteArrayOf(), byteArrayOf()), launchCount))
    }
}
