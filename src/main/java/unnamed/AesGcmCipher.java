/*
 * Decrypts Base64 text encrypted with AES in GCM mode: createCipher builds an initialized cipher,
 * and decryptBase64 streams the decoded bytes through it and returns the UTF-8 result.
 */
package unnamed;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public abstract class  AesGcmCipher {
    public static Cipher createCipher(final int mode, final byte[] iv, final SecretKey key) throws
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException {
        final Cipher cipher  = Cipher.getInstance("AES/GCM/NoPadding");
        // 128 is the authentication tag length in bits; the IV and key must match those used to
        // encrypt, and mode is a Cipher constant such as Cipher.DECRYPT_MODE.
        final GCMParameterSpec spec  = new GCMParameterSpec(128, iv);
        cipher.init(mode, key, spec);

        return cipher;

    }

    public static String decryptBase64(final Cipher cipher, final String url) throws IOException {
        // Flag 0 is Base64.DEFAULT.
        byte[] buffer = Base64.decode(url, 0);

        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer);
        final CipherInputStream cipherInputStream = new CipherInputStream(byteArrayInputStream, cipher);
        final ArrayList<Byte> values = new ArrayList<>();

        int nextByte;
        byte[] decryptedByteArray;

        // Bytes are read one at a time and boxed into the list because the decrypted length is not
        // known in advance.
        while ((nextByte = cipherInputStream.read()) != -1) {

            values.add((byte) nextByte);
        }

        decryptedByteArray = new byte[values.size()];

        for (int i = 0; i < values.size(); i++) {
            decryptedByteArray[i] = values.get(i);
        }

        return new String(decryptedByteArray, "UTF-8");
    }

}
