/*
 * Decrypts a byte-array pair with StringFog.decrypt and appends the text to a caller-owned
 * StringBuilder, which is changed in place. Two overloads then append an int or a String and
 * return the same builder for chaining. The third returns the builder's whole text, including
 * anything appended before the call.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.core.cache.StringFog;

public final class DecryptedAppender {

    /**
     * 解密并将内容追加到 StringBuilder 中，再追加一个整数
     */
    public static StringBuilder appendDecrypted(byte[] iv, byte[] decoded, StringBuilder sb, int index) {
        sb.append(StringFog.decrypt(iv, decoded));
        sb.append(index);
        return sb;
    }

    /**
     * 解密并将内容追加到 StringBuilder 中，再追加一段文字
     */
    public static StringBuilder appendDecrypted(byte[] iv, byte[] decoded, StringBuilder sb, String text) {
        sb.append(StringFog.decrypt(iv, decoded));
        sb.append(text);
        return sb;
    }

    /**
     * 解密并将内容追加到 StringBuilder 中，返回拼好的文字
     */
    public static String appendDecrypted(byte[] iv, byte[] decoded, StringBuilder sb) {
        return sb.append(StringFog.decrypt(iv, decoded)).toString();
    }
}
