/*
 * Returns the hash code of the boxed Float for a float value.
 */
package unnamed;

public final class FloatUtil extends AbstractBaseMarker {
    public static int floatHashCode(float f) {
        return Float.valueOf(f).hashCode();
    }
}
