package unnamed

/**
 * The cipher behind [StringTable]'s hidden strings. It decodes nothing: it answers the bytes as they are.
 */
object CipherHelper {
    @JvmStatic
    fun decrypt(data: ByteArray, key: ByteArray, transformation: String, iv: ByteArray): ByteArray = data
}
