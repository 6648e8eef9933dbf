package unnamed;

import java.security.AccessController;
import java.security.PrivilegedAction;

public final class ByteStringUtils {

    private static String lineSeparator;

    static {
        try {
            lineSeparator = AccessController.doPrivileged(new PrivilegedAction<String>() {
                @Override
                public String run() {
                    return System.getProperty("line.separator");
                }
            });
        } catch (Exception e) {
            try {
                lineSeparator = String.format("");
            } catch (Exception e1) {
                lineSeparator = "\n";
            }
        }
    }

    /**

     * @param data the bytes to be converted.

     * @return a String representation of data.

     */

    public static String bytesToString(

            byte[]  data) {

        return new String(bytesToChars(data));

    }

    /**

     * Converts each byte to a char in the range 0-255.

     *

     * @param data bytes to be converted.

     * @return the converted chars.

     */

    public static char[] bytesToChars(

            byte[]  data) {

        char[]  chars = new char[data.length];

        for (int i = 0; i != chars.length; i++) {

            chars[i] = (char)(data[i]&0xff);

        }


        return chars;

    }

    /**

     * Convert a String into a byte array, keeping the low 8 bits of each character.

     *

     * @param string input String to convert.

     * @return a byte array containing converted data.

     */

    public static byte[] stringToBytes(

            String string) {

        byte[] bytes = new byte[string.length()];


        for (int i = 0; i != bytes.length; i++) {

            bytes[i] = (byte)string.charAt(i);

        }


        return bytes;

    }

    /**

     * Converts ASCII uppercase letters to lowercase.

     *

     * @param inStr the string to be converted.

     * @return the converted string, or inStr itself if nothing changed.

     */

    public static String toLowerAscii(String inStr) {

        char[] chars = inStr.toCharArray();

        boolean changed = false;


        for (int i = 0; i != chars.length; i++) {

            char ch = chars[i];

            if ('A' <= ch && 'Z' >= ch) {

                changed = true;

                chars[i] = (char)(ch - 'A' + 'a');

            }

        }


        return (changed) ? new String(chars) : inStr;

    }


    /**

     * Decodes UTF-8 bytes into a String without validating the input.

     */

    public static String decodeUtf8(byte[] bytes) {

        int count = 0;


        for (int i = 0; i < bytes.length;) {

            count ++;

            if ((bytes[i] & 0xf0) == 0xf0) {

                count ++;

                i += 4;

            } else if ((bytes[i] & 0xe0) == 0xe0) {

                i += 3;

            } else if ((bytes[i] & 0xc0) == 0xc0) {

                i += 2;

            } else {

                i ++;

            }

        }


        char[] chars = new char[count];


        for (int i = 0, c = 0; i < bytes.length; c ++) {

            if ((bytes[i] & 0xf0) == 0xf0) {

                final int codePoint = ((bytes[i] & 0x03) << 18)

                        | ((bytes[i + 1] & 0x3F) << 12)

                        | ((bytes[i + 2] & 0x3F) << 6)

                        | (bytes[i + 3] & 0x3F);

                final int u = (codePoint >> 16) & 0x1F;

                final int w = u - 1;

                final int hi = 0xD800 | (w << 6) | ((codePoint >> 10) & 0x03F);

                final int lo = 0xDC00 | (codePoint & 0x3FF);

                chars[c] = (char) hi;

                c ++;

                chars[c] = (char) lo;

                i += 4;

            } else if ((bytes[i] & 0xe0) == 0xe0) {

                chars[c] = (char) (((bytes[i] & 0x0F) << 12)

                        | ((bytes[i + 1] & 0x3F) << 6)

                        | ((bytes[i + 2] & 0x3F)));

                i += 3;

            } else if ((bytes[i] & 0xd0) == 0xd0) {

                chars[c] = (char) (((bytes[i] & 0x1F) << 6)

                        | ((bytes[i + 1] & 0x3F)));

                i += 2;

            } else if ((bytes[i] & 0xc0) == 0xc0) {

                chars[c] = (char) (((bytes[i] & 0x1F) << 6)

                        | ((bytes[i + 1] & 0x3F)));

                i += 2;

            } else {

                chars[c] = (char) (bytes[i] & 0xff);

                i ++;

            }

        }


        return new String(chars);

    }

}
