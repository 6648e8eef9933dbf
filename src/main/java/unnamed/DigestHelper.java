/*
 * Both combine overloads forward to one shared XorDecoder. The String overload first encodes its
 * text as UTF-8.
 */
package unnamed;

public final class DigestHelper {

    private static final XorDecoder hasher = new XorDecoder();

    public static String combine(byte[] data1, byte[] data2) {
        return hasher.decode(data1, data2);
    }

    public static String combine(String data, byte[] key) {
        return hasher.decode(data.getBytes(java.nio.charset.StandardCharsets.UTF_8), key);
    }
}
