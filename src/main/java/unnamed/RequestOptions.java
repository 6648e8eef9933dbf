package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

/**
 * A {@link BaseRequestOptions} implementation with static factories that each apply a single
 * option to a new instance.
 */
public class RequestOptions extends BaseRequestOptions<RequestOptions> {

  /**
   * Returns a new {@link RequestOptions} with
   * {@link BaseRequestOptions#setDiskCacheStrategy(DiskCacheStrategy)} applied to it.
   *
   * @param diskCacheStrategy The strategy to use.
   * @see BaseRequestOptions#setDiskCacheStrategy(DiskCacheStrategy)
   */
  @CheckResult
  @NonNull
  public static RequestOptions withTransformation(
      @NonNull DiskCacheStrategy diskCacheStrategy) {
    return new RequestOptions().diskCacheStrategy(diskCacheStrategy);
  }

  /**
   * Returns a new {@link RequestOptions} with
   * {@link BaseRequestOptions#setResourceClass(Class)} applied to it.
   *
   * @param resourceClass The class to transcode the resource into.
   * @see BaseRequestOptions#setResourceClass(Class)
   */
  @CheckResult
  @NonNull
  public static RequestOptions withResourceClass(@NonNull Class<?> resourceClass) {
    return new RequestOptions().resourceClass(resourceClass);
  }

  /**
   * Returns a new {@link RequestOptions} with {@link BaseRequestOptions#setSignature(Key)}
   * applied to it.
   *
   * @see BaseRequestOptions#setSignature(Key)
   */
  @CheckResult
  @NonNull
  public static RequestOptions withSignature(@NonNull Key k) {
    return new RequestOptions().signature(k);
  }
}
