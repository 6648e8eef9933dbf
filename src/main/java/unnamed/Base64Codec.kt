package unnamed

import android.util.Base64

/**
 * Base64 text for bytes, and back.
 */
object Base64Codec {
    @JvmStatic
    fun encode(data: ByteArray): String = Base64.encodeToString(data, Base64.NO_WRAP)

    @JvmStatic
    fun decode(text: String?): ByteArray = if (text.isNullOrEmpty()) ByteArray(0) else Base64.decode(text, Base64.DEFAULT)
}
