/*
 * Holds shared Charset constants for common byte encodings, each looked up once by name when the
 * class loads.
 */
package unnamed;

import java.nio.charset.Charset;

public final class Charsets2 {
    public static final Charset ASCII;
    public static final Charset ISO_8859_1;
    public static final Charset UTF_16;
    public static final Charset UTF_16BE;
    public static final Charset UTF_16LE;
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    static {
        // Charset.forName throws for an unsupported name, which would fail class loading; these
        // are names every Java platform must support.
        Charset ascii = Charset.forName("US-ASCII");
        ASCII = ascii;
        Charset latin1 = Charset.forName("ISO-8859-1");
        ISO_8859_1 = latin1;
        UTF_16BE = Charset.forName("UTF-16BE");
        UTF_16LE = Charset.forName("UTF-16LE");
        UTF_16 = Charset.forName("UTF-16");
    }
}
