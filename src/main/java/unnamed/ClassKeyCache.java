/*
 * Thread-safe cache that maps a data, resource and transcode class triple to a list of registered
 * resource classes, keyed by MultiClassKey.
 */
package unnamed;

import com.bumptech.glide.util.MultiClassKey;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ClassKeyCache {
  /**
   * Holds one reusable lookup key. get takes it out with getAndSet(null), so two concurrent
   * callers never change the same key; a caller that finds it empty allocates a new one.
   */
  private final AtomicReference<MultiClassKey> keyHolder = new AtomicReference<>();
  private final ArrayMap<MultiClassKey, List<Class<?>>> cache = new ArrayMap<>();

  public void put(
      @NonNull Class<?> dataClass,
      @NonNull Class<?> resourceClass,
      @NonNull Class<?> transcodeClass,
      @NonNull List<Class<?>> registeredResourceClasses) {
    synchronized (cache) {
      cache.put(
          new MultiClassKey(dataClass, resourceClass, transcodeClass), registeredResourceClasses);
    }
  }

  @Nullable
  public List<Class<?>> get(
      @NonNull Class<?> dataClass, @NonNull Class<?> resourceClass, @NonNull Class<?> transcodeClass) {
    MultiClassKey key = keyHolder.getAndSet(null);
    if (key == null) {
      key = new MultiClassKey(dataClass, resourceClass, transcodeClass);
    } else {
      key.set(dataClass, resourceClass, transcodeClass);
    }

    List<Class<?>> result;
    synchronized (cache) {
      result = cache.get(key);
    }
    // The key goes back for reuse only after the lookup has finished. put always builds a fresh
    // key, because a stored key must never be changed afterwards.
    keyHolder.set(key);
    return result;
  }
}
