package unnamed

import android.util.Base64

/**
 * Base64 text for bytes, and back; and text kept at rest under a key.
 */
object Base64Codec {
    @JvmStatic
    fun encode(data: ByteArray): String = Base64.encodeToString(data, Base64.NO_WRAP)

    /** Base64 of the text's UTF-8 bytes, each XOR-ed with the key's bytes in turn (an empty key leaves them). */
    @JvmStatic
    fun encrypt(text: String, key: String): String = encode(xor(text.toByteArray(), key.toByteArray()))

    @JvmStatic
    fun decrypt(text: String?, key: String): String = String(xor(decode(text), key.toByteArray()))

    private fun xor(data: ByteArray, key: ByteArray): ByteArray =
        if (key.isEmpty()) data else ByteArray(data.size) { i -> (data[i].toInt() xor key[i % key.size].toInt()).toByte() }

    @JvmStatic
    fun decode(text: String?): ByteArray = if (text.isNullOrEmpty()) ByteArray(0) else Base64.decode(text, Base64.DEFAULT)
}
