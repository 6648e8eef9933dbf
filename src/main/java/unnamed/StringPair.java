/*
 * AutoValue generates AutoValue_StringPair with value equality over first and second, and of is
 * the only factory.
 */
package unnamed;

import com.google.auto.value.AutoValue;

@AutoValue
abstract class StringPair {
  public abstract String first();

  public abstract String second();

  static StringPair of(String first, String second) {
    return new AutoValue_StringPair(first, second);
  }
}
