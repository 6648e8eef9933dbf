package unnamed;

/** How the runtime names an object in its debug strings. */
public final class ObjectStrings {
    public static String simpleClassName(Object value) {
        return value.getClass().getSimpleName();
    }

    public static String hexAddress(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }
}
