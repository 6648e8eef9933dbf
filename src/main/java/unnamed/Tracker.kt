package unnamed

/**
 * A tracker that can be asked whether it runs, and stopped.
 */
interface Tracker {
    fun isEnabled(): Boolean

    fun stop()
}
