package unnamed;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

/**
 * A {@link BaseRequestOptions} implementation with static factories that each apply a single
 * option to a new instance.
 */
public class RequestOptions extends BaseRequestOptions<RequestOptions> {

  /**
   * Returns a new {@link RequestOptions} with
   * {@link BaseRequestOptions#setDiskCacheStrategy(CacheStrategy)} applied to it.
   *
   * @param diskCacheStrategy The strategy to use.
   * @see BaseRequestOptions#setDiskCacheStrategy(CacheStrategy)
   */
  @CheckResult
  @NonNull
  public static RequestOptions withTransformation(
      @NonNull CacheStrategy diskCacheStrategy) {
    return new RequestOptions().setDiskCacheStrategy(diskCacheStrategy);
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
    return new RequestOptions().setResourceClass(resourceClass);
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
    return new RequestOptions().setSignature(k);
  }
}
