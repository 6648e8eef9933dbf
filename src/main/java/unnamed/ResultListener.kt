package unnamed

/**
 * Hears how a config sync, or a consent change that waits on one, ended.
 */
interface ResultListener {
    fun onFailed(message: String?, type: String)

    fun onSuccess()
}
