package unnamed

/**
 * Starts a config sync ([reset]) or forces one past its request cap ([forceRefresh]).
 */
interface RefreshControl {
    fun reset()

    fun forceRefresh()
}
