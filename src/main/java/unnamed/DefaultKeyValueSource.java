/*
 * Holds string pairs behind an unmodifiable view of the map it is given; the builder as shown
 * always yields an empty source, since it passes a fresh HashMap.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A {@link KeyValueSource} of fixed values, made by its {@link Builder}. */
public final class DefaultKeyValueSource implements KeyValueSource {
  private final Map<String, String> values;

  DefaultKeyValueSource(Map<String, String> values) {
    // unmodifiableMap wraps without copying, so later changes to the passed map still show through
    // getValues.
    this.values = Collections.unmodifiableMap(values);
  }

  @Override
  public Map<String, String> getValues() {
    return values;
  }

  public static final class Builder {
    @NonNull
    public DefaultKeyValueSource build() {
      return new DefaultKeyValueSource(new HashMap<>());
    }
  }
}
