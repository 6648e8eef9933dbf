package unnamed

/**
 * Encodes a request's payload for the ad config server and decodes the config it answers:
 * Base64 of UTF-8 text.
 */
object ResponseDecoder {
    fun decode(text: String?): String? = try {
        if (text.isNullOrEmpty()) null else String(Base64Codec.decode(text), Charsets.UTF_8)
    } catch (e: IllegalArgumentException) {
        null
    }

    fun encodeBytes(data: ByteArray): String? = Base64Codec.encode(data)
}
