/*
 * Static pass-throughs to Glide's Util for null-safe equality, hash accumulation and dimension
 * checks; each method returns Util's answer unchanged.
 */
package unnamed;

import androidx.annotation.Nullable;
import com.bumptech.glide.util.Util;

/** The hash and equality helpers of the request options, handed on to Glide's {@link Util}. */
public final class HashUtils {

  private HashUtils() {
  }

  /**
   * True when both are null or a equals b.
   */
  public static boolean bothNullOrEqual(@Nullable Object a, @Nullable Object b) {
    return Util.bothNullOrEqual(a, b);
  }

  /**
   * Folds the object's hash into accumulator, so a hash is built field by field, each result fed
   * in as the next accumulator.
   */
  public static int hashObject(@Nullable Object object, int accumulator) {
    return Util.hashCode(object, accumulator);
  }

  public static int hashBoolean(boolean value, int accumulator) {
    return Util.hashCode(value, accumulator);
  }

  public static int hashInt(int value, int accumulator) {
    return Util.hashCode(value, accumulator);
  }

  public static int hashFloat(float value) {
    return Util.hashCode(value);
  }

  public static boolean isValidDimensions(int width, int height) {
    return Util.isValidDimensions(width, height);
  }
}
