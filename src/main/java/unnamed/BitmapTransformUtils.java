package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import androidx.annotation.NonNull;

/** Scales a bitmap into a new one of the pool: cropped to fill, or fitted inside, the given size. */
public final class BitmapTransformUtils {

  private static final Paint PAINT = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);

  private BitmapTransformUtils() {
  }

  /** Scales to fill width x height and crops the overflow evenly on both sides. */
  public static Bitmap centerCrop(
      @NonNull BitmapPool pool, @NonNull Bitmap inBitmap, int width, int height) {
    if (inBitmap.getWidth() == width && inBitmap.getHeight() == height) {
      return inBitmap;
    }
    float scale = Math.max((float) width / inBitmap.getWidth(), (float) height / inBitmap.getHeight());
    Matrix m = new Matrix();
    m.setScale(scale, scale);
    m.postTranslate(
        (width - inBitmap.getWidth() * scale) * 0.5f, (height - inBitmap.getHeight() * scale) * 0.5f);
    return draw(pool, inBitmap, width, height, m);
  }

  /** Scales, keeping the aspect ratio, so that the whole bitmap fits inside width x height. */
  public static Bitmap fitCenter(
      @NonNull BitmapPool pool, @NonNull Bitmap inBitmap, int width, int height) {
    float scale = Math.min((float) width / inBitmap.getWidth(), (float) height / inBitmap.getHeight());
    int targetWidth = Math.round(scale * inBitmap.getWidth());
    int targetHeight = Math.round(scale * inBitmap.getHeight());
    if (inBitmap.getWidth() == targetWidth && inBitmap.getHeight() == targetHeight) {
      return inBitmap;
    }
    Matrix m = new Matrix();
    m.setScale(scale, scale);
    return draw(pool, inBitmap, targetWidth, targetHeight, m);
  }

  /** As {@link #fitCenter}, but a bitmap that already fits is kept as it is. */
  public static Bitmap centerInside(
      @NonNull BitmapPool pool, @NonNull Bitmap inBitmap, int width, int height) {
    if (inBitmap.getWidth() <= width && inBitmap.getHeight() <= height) {
      return inBitmap;
    }
    return fitCenter(pool, inBitmap, width, height);
  }

  private static Bitmap draw(BitmapPool pool, Bitmap inBitmap, int width, int height, Matrix m) {
    Bitmap.Config config = inBitmap.getConfig() != null ? inBitmap.getConfig() : Bitmap.Config.ARGB_8888;
    Bitmap result = pool.get(width, height, config);
    result.setHasAlpha(inBitmap.hasAlpha());
    Canvas canvas = new Canvas(result);
    canvas.drawBitmap(inBitmap, m, PAINT);
    canvas.setBitmap(null);
    return result;
  }
}
