package unnamed

/**
 * Hears how a start ended: 1 when it succeeded, 0 when it failed.
 */
interface InitCallback {
    fun onInitResult(result: Int)
}
