/*
 * Null-tolerant equality and combined hashing of several values.
 */
package unnamed;

import java.util.Arrays;

public final class ObjectsUtil extends BaseMarker {
    public static int hashAll(Object... values) {
        // Order matters: hashAll(a, b) and hashAll(b, a) generally differ.
        return Arrays.hashCode(values);
    }

    public static boolean equalsSafe(Object a, Object b) {
        return a == b || a != null && a.equals(b);
    }
}
