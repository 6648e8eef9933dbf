/*
 * Builds a hex signature from a partner id and a timestamp, and a text form holding the partner
 * id, secret and nonce; each instance gets a random UUID nonce unless one is passed.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.UUID

class SignedRequest(
    private val partnerId: String,
    private val secret: String,
    private val nonce: String = UUID.randomUUID().toString()
) {
    /**
     * The secret and nonce are not part of this input; the built text goes through
     * DecryptedAppender and its bytes are hex-encoded.
     */
    fun sign(timestamp: Long): String {
        val raw = StringBuilder()
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .append(partnerId)
            .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            .append(timestamp)
        return DigestUtil.toHexString(DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), raw).toByteArray())
    }

    /**
     * The returned text contains the secret in plain form.
     */
    override fun toString(): String {
        return DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(),
            StringBuilder()
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(partnerId)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(secret)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(nonce))
    }
}
