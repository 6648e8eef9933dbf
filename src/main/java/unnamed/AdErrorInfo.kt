package unnamed

/**
 * A reward: how many of what.
 */
interface AdErrorInfo {
    val count: Int
    val label: String
}
