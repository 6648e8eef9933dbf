/*
 * Hashes a byte array and returns the digest as lowercase hex text. toHexString gets the algorithm
 * name from StringFog.decrypt, getDigest looks up a MessageDigest for that name, and toHexChars
 * turns the first 16 digest bytes into characters. An unknown algorithm is thrown as an
 * IllegalStateException that wraps the NoSuchAlgorithmException.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.core.cache.StringFog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestUtil {

    private static final char[] HEX_DIGITS = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };


    private static char[] digest2(String algorithm, byte[] data) {
        return toHexChars(getDigest(algorithm).digest(data));
    }

    private static String hash(String algorithm, byte[] data) {
        return new String(digest2(algorithm, data));
    }

    private static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            StringBuilder builder = new StringBuilder();
            StringBuilder message = DecryptedAppender.appendDecrypted(new byte[]{}, new byte[]{}, builder, algorithm);
            throw new IllegalStateException(DecryptedAppender.appendDecrypted(new byte[]{}, new byte[]{}, message), e);
        }
    }


    // Encodes the first 16 bytes as 32 lowercase hex characters.
    private static char[] toHexChars(byte[] data) {
        char[] out = new char[32];

        // A digest shorter than 16 bytes throws ArrayIndexOutOfBoundsException here, and a longer
        // digest is cut off at 32 characters.
        for (int i = 0; i < 32; i += 2) {
            byte current = data[i / 2]; // current byte
            // The byte is widened with sign extension, so the mask is required: 0xA5 (-91) becomes
            // 0xFFFFFFA5, shifting by four leaves low bits 0xA, which gives 'a', and the next line
            // gives '5'.
            out[i] = HEX_DIGITS[current >>> 4 & 0xf];
            out[i + 1] = HEX_DIGITS[current & 0xf];
        }

        return out;
    }

    public static String toHexString(byte[] data) {
        return hash(StringFog.decrypt(new byte[]{}, new byte[]{}), data);
    }
}
