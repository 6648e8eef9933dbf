/*
 * Encrypts UTF-8 text under a supplied SecretKey with a cipher from AesGcmCipher.createCipher. The
 * bytes stream through a CipherOutputStream into an in-memory buffer, and both the nonce and the
 * ciphertext come back Base64-encoded in a Pair.
 */
package unnamed;

import android.util.Base64;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * Encrypts a string with a random 12-byte nonce.
 * It returns the result as a pair of encoded b64 strings, nonce and result.
 */
public final class StringEncryptor {

    public static Pair<String, String> encryptToBase64(SecretKey key, String data) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        // Each call draws new bytes, so every encryption gets its own nonce, and the caller must
        // keep it to decrypt.
        byte[] nonce = new SecureRandom().generateSeed(12);
        Cipher cipher = AesGcmCipher.createCipher(Cipher.ENCRYPT_MODE, nonce, key);

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        CipherOutputStream cos = new CipherOutputStream(os, cipher);
        cos.write(data.getBytes("UTF-8"));
        // Closing the cipher stream runs the cipher's final step; reading os before this would
        // give incomplete output.
        cos.close();

        byte[] result = os.toByteArray();
        os.close();

        // Base64.DEFAULT wraps lines and adds a trailing newline, so the 12-byte nonce becomes 16
        // characters followed by a newline.
        String b64Result = Base64.encodeToString(result, Base64.DEFAULT);
        String b64Nonce = Base64.encodeToString(nonce, Base64.DEFAULT);

        return new Pair<>(b64Nonce, b64Result);
    }
}
