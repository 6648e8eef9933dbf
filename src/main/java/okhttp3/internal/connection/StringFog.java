package okhttp3.internal.connection;

import java.nio.charset.StandardCharsets;

/**
 * The program's hidden-string helper: answers the given bytes as UTF-8 text and decodes nothing;
 * the key is not used.
 */
public final class StringFog {

    private StringFog() {
    }

    public static String decrypt(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String decrypt(String data, String key) {
        return data;
    }
}
