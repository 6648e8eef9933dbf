package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.request.target.Target;

/**
 * A {@link ResourceTransformation} of bitmaps: takes the bitmap out of its resource, hands it to
 * {@link #transform(BitmapPool, Bitmap, int, int)} and wraps the result when it is a new bitmap.
 */
public abstract class BaseBitmapTransformation implements ResourceTransformation<Bitmap> {

  private static final BitmapPool BITMAP_POOL = new DefaultBitmapPool();

  @NonNull
  @Override
  public final Resource<Bitmap> transform(
      @NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
    if (!HashUtils.isValidDimensions(outWidth, outHeight)) {
      throw new IllegalArgumentException(
          "Cannot apply transformation on width: " + outWidth + " or height: " + outHeight);
    }
    Bitmap toTransform = resource.get();
    int targetWidth = outWidth == Target.SIZE_ORIGINAL ? toTransform.getWidth() : outWidth;
    int targetHeight = outHeight == Target.SIZE_ORIGINAL ? toTransform.getHeight() : outHeight;
    Bitmap transformed = transform(BITMAP_POOL, toTransform, targetWidth, targetHeight);
    return toTransform.equals(transformed) ? resource : BitmapResources.obtain(transformed, BITMAP_POOL);
  }

  protected abstract Bitmap transform(
      @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight);
}
