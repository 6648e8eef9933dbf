package unnamed

/**
 * Short names of mediation adapters.
 */
object AdapterNameUtil {

    /** The network part of an adapter class name: the package segment before the class (the name itself when it has none). */
    fun normalize(className: String): String {
        return className.substringBeforeLast('.').substringAfterLast('.')
    }
}
