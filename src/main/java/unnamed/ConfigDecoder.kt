package unnamed

/**
 * Reads a bundled config that is not plain JSON. The program hides such configs from a reader;
 * this decodes nothing and answers the text as it is.
 */
object ConfigDecoder {
    @JvmStatic
    fun decode(text: String): String = text
}
