package unnamed;

import com.bumptech.glide.util.MultiClassKey;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathCache {
  private static final com.bumptech.glide.load.engine.kqdYK<?, ?, ?> EMPTY_PATH =
      new com.bumptech.glide.load.engine.kqdYK(
          Object.class,
          Object.class,
          Object.class,
          Collections.singletonList(
              new com.bumptech.glide.load.engine.N883<>(
                  Object.class,
                  Object.class,
                  Object.class,
                  (List) Collections.emptyList(),
                  new IdentityTransformation<>(),
                  null)),
          null);
  private final ArrayMap<MultiClassKey, com.bumptech.glide.load.engine.kqdYK<?, ?, ?>>
      cache = new ArrayMap<>();
  private final AtomicReference<MultiClassKey> reusableKey = new AtomicReference<>();

  private MultiClassKey getKey(
      Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
    MultiClassKey key = reusableKey.getAndSet(null);
    if (key == null) {
      key = new MultiClassKey();
    }
    key.set(dataClass, resourceClass, transcodeClass);
    return key;
  }

  /**
   * Returns a cached {@link com.bumptech.glide.load.engine.kqdYK}, or {@code null} if no such {@link
   * com.bumptech.glide.load.engine.kqdYK} has been cached.
   *
   * @param dataClass The data class the decode path must be able to handle.
   * @param resourceClass The resource class that must be decoded, or Object.class if any resource
   *     class will suffice.
   * @param transcodeClass The transcode class the transformation path must be able to produce.
   */
  @SuppressWarnings("unchecked")
  @Nullable
  public <Data, TResource, Transcode> com.bumptech.glide.load.engine.kqdYK<Data, TResource, Transcode> get(
      Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
    com.bumptech.glide.load.engine.kqdYK<?, ?, ?> result;
    MultiClassKey key = getKey(dataClass, resourceClass, transcodeClass);
    synchronized (cache) {
      result = cache.get(key);
    }
    reusableKey.set(key);
    return (com.bumptech.glide.load.engine.kqdYK<Data, TResource, Transcode>) result;
  }

  /**
   * Caches the given {@link com.bumptech.glide.load.engine.kqdYK}.
   *
   * <p>If null is passed as the {@link com.bumptech.glide.load.engine.kqdYK}, the special empty path
   * is stored for the given data, resource and transcode classes instead.
   *
   * @param dataClass The data class that will be used to {@link #get(Class, Class, Class)} the
   *     {@link com.bumptech.glide.load.engine.kqdYK}.
   * @param resourceClass The resource class that will be used to {@link #get(Class, Class, Class)}
   *     the {@link com.bumptech.glide.load.engine.kqdYK} (may be {@code Object.class} to match any resource
   *     class).
   * @param transcodeClass The transcode class that will be used to {@link #get(Class, Class,
   *     Class)} the {@link com.bumptech.glide.load.engine.kqdYK}.
   * @param path The {@link com.bumptech.glide.load.engine.kqdYK} to cache.
   */
  public void put(
      Class<?> dataClass,
      Class<?> resourceClass,
      Class<?> transcodeClass,
      @Nullable com.bumptech.glide.load.engine.kqdYK<?, ?, ?> path) {
    synchronized (cache) {
      cache.put(
          new MultiClassKey(dataClass, resourceClass, transcodeClass),
          path == null ? EMPTY_PATH : path);
    }
  }

  /** Returns true if the given {@link com.bumptech.glide.load.engine.kqdYK} is a special "empty" instance. */
  public boolean isEmptyPath(@Nullable com.bumptech.glide.load.engine.kqdYK<?, ?, ?> path) {
    return EMPTY_PATH.equals(path);
  }
}
