package unnamed

/**
 * Sorts a Pangle SDK error for the adapter's listeners: an error after the ad has loaded is a
 * show error (1), before that a load error (0). The text names the SDK's code.
 */
object AdErrorMapper {
    fun mapError(loaded: Boolean, code: Int): Pair<String, Int> {
        return Pair(code.toString(), if (loaded) 1 else 0)
    }
}
