package unnamed;

import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A transcoder that always returns the resource passed in without modifications.
 *
 * @param <Z> The type of the resource the transcoder will return.
 */
public class IdentityTransformation<Z> implements ResourceTranscoder<Z, Z> {
  private static final IdentityTransformation<?> instance = new IdentityTransformation<>();

  @SuppressWarnings("unchecked")
  public static <Z> ResourceTranscoder<Z, Z> getInstance() {
    return (ResourceTranscoder<Z, Z>) instance;
  }

  @Nullable
  @Override
  public Resource<Z> transcode(@NonNull Resource<Z> toTransform, @NonNull Options options) {
    return toTransform;
  }
}
