package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

/**
 * A map of {@link Option} to {@link Object}.
 */
public final class Options implements Key {
  private final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

  /**
   * Returns the value set for the given option, or the option's default value if none is set.
   *
   * @param option The option to get a value for.
   * @param <T> The type of the data the given key gets and updates.
   */
  @Nullable
  public <T> T get(@NonNull Option<T> option) {
    return values.containsKey(option) ? (T) values.get(option) : option.getDefaultValue();
  }

  /**
   * Sets the given option to the given value.
   *
   * @param option The option whose value we want to set.
   * @param value The value to set.
   * @param <T> The type of data represented by this key.
   */
  @NonNull
  public <T> Options set(@NonNull Option<T> option, @NonNull T value) {
    values.put(option, value);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    for (int i = 0; i < values.size(); i++) {
      updateDiskCacheKey(values.keyAt(i), values.valueAt(i), messageDigest);
    }
  }

  private static <T> void updateDiskCacheKey(
      @NonNull Option<T> option, @NonNull Object value, @NonNull MessageDigest md) {
    option.update((T) value, md);
  }

  public void putAll(@NonNull Options otherOptions) {
    values.putAll((SimpleArrayMap<Option<?>, Object>) otherOptions.values);
  }
}
