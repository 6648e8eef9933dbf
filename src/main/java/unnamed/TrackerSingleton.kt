package unnamed

import android.content.Context

/**
 * The tracker that [ConfigManager] reports to the game: it runs from [init] until [stop].
 */
class TrackerSingleton private constructor() : Tracker {

    @Volatile
    private var enabled = false

    fun init(context: Context) {
        enabled = true
    }

    override fun isEnabled(): Boolean = enabled

    override fun stop() {
        enabled = false
    }

    companion object {
        private val instance = TrackerSingleton()

        @JvmStatic
        fun getInstance(): TrackerSingleton = instance
    }
}
