/*
 * Turns bytes into a UTF-8 string after XOR with a repeating key.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public final class XorDecoder {

    public String decode(byte[] src, byte[] key) {
        return new String(xorBytes(src, key), StandardCharsets.UTF_8);
    }

    private static byte[] xorBytes(byte[] dest, byte[] key) {
        int keyLength = key.length;
        int keyIdx = 0;

        for(int i = 0, length = dest.length; i < length; ++i) {
            // The key index wraps, so a 3-byte key covers bytes 0, 1 and 2, then starts again at
            // byte 3.
            if(keyIdx >= keyLength) {
                keyIdx = 0;
            }

            // The result is written into the array passed in, so decode leaves src holding the
            // decoded bytes.
            dest[i] ^= key[keyIdx];
            ++keyIdx;
        }

        return dest;
    }
}
