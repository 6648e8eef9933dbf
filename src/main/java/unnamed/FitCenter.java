/*
 * Delegates the bitmap work to BitmapTransformUtils.fitCenter and holds no state. As a result, any
 * two instances are equal, hash alike and write the same fixed bytes into the disk cache key.
 */
package unnamed;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import java.security.MessageDigest;

/** {@link BitmapTransformUtils#fitCenter}: the transformation of {@link BaseRequestOptions#fitCenter()}. */
public class FitCenter extends BaseBitmapTransformation {
  /**
   * These bytes identify the transformation in disk cache keys; changing the string changes every
   * key it produces.
   */
  private static final byte[] ID_BYTES = "unnamed.FitCenter".getBytes(CHARSET);

  @Override
  protected Bitmap transform(
      @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
    return BitmapTransformUtils.fitCenter(pool, toTransform, outWidth, outHeight);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof FitCenter;
  }

  @Override
  public int hashCode() {
    return FitCenter.class.getName().hashCode();
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    messageDigest.update(ID_BYTES);
  }
}
