/*
 * Wraps BitmapTransformUtils.centerInside as a transformation whose identity is its class alone:
 * it holds no state, so any two instances are equal and share one hash code.
 */
package unnamed;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import java.security.MessageDigest;

/** {@link BitmapTransformUtils#centerInside}: the transformation of {@link BaseRequestOptions#centerInside()}. */
public class CenterInside extends BaseBitmapTransformation {
  private static final byte[] ID_BYTES = "unnamed.CenterInside".getBytes(CHARSET);

  @Override
  protected Bitmap transform(
      @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
    return BitmapTransformUtils.centerInside(pool, toTransform, outWidth, outHeight);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof CenterInside;
  }

  @Override
  public int hashCode() {
    return CenterInside.class.getName().hashCode();
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // These fixed bytes are the whole disk cache key, so a change to what transform produces needs
    // new ID bytes, or old cached results would be reused.
    messageDigest.update(ID_BYTES);
  }
}
