/*
 * Encrypts and decrypts strings with a symmetric cipher keyed from fixed strings, encrypts strings
 * with a lazily loaded public key, and builds and logs a parameter map. encrypt and decrypt pair
 * aesKey with aesIv, while encryptWithSecondaryIv uses secondaryIv instead; all three delegate to
 * aesEncrypt or aesDecrypt. Those two Base64-encode the ciphertext on the way out and
 * Base64-decode it on the way in. rsaEncrypt goes through createRsaCipher, which loads the public
 * key and caches it on first use.
 */
package unnamed

import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.text.Charsets

import okhttp3.internal.connection.StringFog

object CryptoHelper2 {

    // Cached after the first successful load
    private lateinit var publicKey: PublicKey

    @JvmField
    val aesKey: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val aesIv: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val secondaryIv: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * The key comes from Base64-decoding a fixed string into X.509 encoded bytes. After the first
     * call, the cached key is returned without decoding again.
     */
    private fun loadPublicKey(): PublicKey {
        if (!::publicKey.isInitialized) {
            val keyBytes = decodeBytes(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            val spec = X509EncodedKeySpec(keyBytes)
            val factory = KeyFactory.getInstance(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            publicKey = factory.generatePublic(spec)
        }
        return publicKey
    }

    /**
     * A new cipher is built and initialized on each call, so no cipher state carries over between
     * rsaEncrypt calls.
     */
    private fun createRsaCipher(): Cipher {
        val cipher = Cipher.getInstance(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        cipher.init(Cipher.ENCRYPT_MODE, loadPublicKey())
        return cipher
    }

    /**
     * Returns the map from ParamMapper unchanged; nothing in this method encrypts it.
     */
    fun signParams(advertisingId: String, userId: String): Map<String, String> {
        val params = ParamMapper.mapParams(advertisingId, userId)
        val tag = AdManager.tag
        // Logs both inputs together with the resulting map
        val builder = DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), StringBuilder(), advertisingId)
        Logger2.log(tag,
            DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder, userId)
                .append(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                .append(params)
                .toString()
        )
        return params
    }

    /**
     * The key and IV bytes come from the strings in the charset named by a fixed string, while the
     * plaintext is always read as UTF-8. Any failure, such as a key or IV of the wrong length, is
     * printed and turns into an empty string.
     */
    fun aesEncrypt(key: String, iv: String, plainText: String): String {
        return try {
            val ivSpec = IvParameterSpec(iv.toByteArray(
                charset(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            ))
            val keySpec = SecretKeySpec(
                key.toByteArray(charset(StringFog.decrypt(byteArrayOf(), byteArrayOf()))),
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
            val cipher = Cipher.getInstance(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
            val encrypted = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))
            Base64Codec.encode(encrypted)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Mirrors aesEncrypt in reverse. On any failure it prints the stack trace and returns an empty
     * string, which is the same result as decrypting an empty plaintext.
     */
    fun aesDecrypt(key: String, iv: String, encryptedText: String?): String {
        return try {
            val ivSpec = IvParameterSpec(iv.toByteArray(
                charset(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            ))
            val keySpec = SecretKeySpec(
                key.toByteArray(charset(StringFog.decrypt(byteArrayOf(), byteArrayOf()))),
                StringFog.decrypt(byteArrayOf(), byteArrayOf())
            )
            val cipher = Cipher.getInstance(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
            val decoded = Base64Codec.decode(encryptedText)
            val decrypted = cipher.doFinal(decoded)
            String(decrypted, Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    private fun decodeBytes(data: String): ByteArray {
        return Base64Codec.decode(data)
    }

    /**
     * Unlike the symmetric methods, this one catches no exception, so failures in loading the key
     * or in encrypting reach the caller.
     */
    fun rsaEncrypt(data: String): String {
        val cipher = createRsaCipher()
        val encrypted = cipher.doFinal(data.toByteArray(Charsets.UTF_8))
        return Base64Codec.encode(encrypted)
    }

    fun decrypt(encryptedText: String?): String {
        return aesDecrypt(aesKey, aesIv, encryptedText)
    }

    @JvmStatic
    fun encrypt(plainText: String): String {
        return aesEncrypt(aesKey, aesIv, plainText)
    }

    @JvmStatic
    fun encryptWithSecondaryIv(plainText: String): String {
        return aesEncrypt(aesKey, secondaryIv, plainText)
    }
}
