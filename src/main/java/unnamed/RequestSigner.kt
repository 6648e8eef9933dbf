package unnamed

/**
 * Signs an attribution request: the hash of its separated payload and time.
 */
object RequestSigner {
    const val separator = "|"

    fun sign(text: String): String = HashUtil.hash(text)
}
