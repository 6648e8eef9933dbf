package unnamed

/**
 * A config sync that also tells listeners how long its config stays fresh.
 */
interface Refreshable : RefreshControl {
    fun addProgressListener(listener: TimeTickListener)
}
