/*
 * Keeps an ordered list of transcoders keyed by source and target class, and looks up conversions
 * between classes. Both lookups first check whether the source is already assignable to the
 * target. In that case they return the identity transformation, or just the target, without
 * consulting the list. Every method synchronizes on the registry, so registration and lookups
 * never interleave.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
  private final List<TranscoderEntry<?, ?>> transcoders = new ArrayList<>();

  @NonNull
  public synchronized <Z, R> List<Class<R>> findTranscodeTargets(
      @NonNull Class<Z> resourceClass, @NonNull Class<R> transcodeClass) {
    List<Class<R>> transcodeClasses = new ArrayList<>();
    if (transcodeClass.isAssignableFrom(resourceClass)) {
      transcodeClasses.add(transcodeClass);
      return transcodeClasses;
    }
    for (TranscoderEntry<?, ?> entry : transcoders) {
      if (entry.handles(resourceClass, transcodeClass)) {
        // Each match adds the requested class, not the entry's own target, so the list can repeat
        // one class.
        transcodeClasses.add(transcodeClass);
      }
    }
    return transcodeClasses;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(
      @NonNull Class<Z> decodedClass, @NonNull Class<R> transcodedClass) {
    if (transcodedClass.isAssignableFrom(decodedClass)) {
      return (ResourceTranscoder<Z, R>) IdentityTransformation.getInstance();
    }
    // Entries are checked in registration order, and the first match wins.
    for (TranscoderEntry<?, ?> entry : transcoders) {
      if (entry.handles(decodedClass, transcodedClass)) {
        return (ResourceTranscoder<Z, R>) entry.transcoder;
      }
    }
    throw new IllegalArgumentException(
        "No transcoder registered to transcode from " + decodedClass + "" + transcodedClass);
  }

  public synchronized <Z, R> void register(
      @NonNull Class<Z> decodedClass,
      @NonNull Class<R> transcodedClass,
      @NonNull ResourceTranscoder<Z, R> transcoder) {
    transcoders.add(new TranscoderEntry<>(decodedClass, transcodedClass, transcoder));
  }

  private static final class TranscoderEntry<Z, R> {
    private final Class<Z> fromClass;
    private final Class<R> toClass;
    final ResourceTranscoder<Z, R> transcoder;

    TranscoderEntry(
        @NonNull Class<Z> fromClass,
        @NonNull Class<R> toClass,
        @NonNull ResourceTranscoder<Z, R> transcoder) {
      this.fromClass = fromClass;
      this.toClass = toClass;
      this.transcoder = transcoder;
    }

    public boolean handles(@NonNull Class<?> resourceClass, @NonNull Class<?> transcodeClass) {
      // An entry from Object to String handles a request from Bitmap to CharSequence, because
      // Object accepts Bitmap and CharSequence accepts String.
      return fromClass.isAssignableFrom(resourceClass) && transcodeClass.isAssignableFrom(toClass);
    }
  }
}
