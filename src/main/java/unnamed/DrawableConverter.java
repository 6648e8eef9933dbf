package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.request.target.Target;

/** Gives a drawable as a bitmap: a bitmap drawable's own bitmap, any other drawn into a new one. */
public final class DrawableConverter {

  private DrawableConverter() {
  }

  @Nullable
  public static Resource<Bitmap> convert(
      @NonNull BitmapPool bitmapPool, @NonNull Drawable drawable, int width, int height) {
    if (drawable instanceof BitmapDrawable) {
      return unpooled(((BitmapDrawable) drawable).getBitmap(), bitmapPool);
    }
    int targetWidth = width == Target.SIZE_ORIGINAL ? drawable.getIntrinsicWidth() : width;
    int targetHeight = height == Target.SIZE_ORIGINAL ? drawable.getIntrinsicHeight() : height;
    if (targetWidth <= 0 || targetHeight <= 0) {
      return null;
    }
    Bitmap result = bitmapPool.get(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(result);
    drawable.setBounds(0, 0, targetWidth, targetHeight);
    drawable.draw(canvas);
    canvas.setBitmap(null);
    return BitmapResources.obtain(result, bitmapPool);
  }

  @Nullable
  private static Resource<Bitmap> unpooled(@Nullable Bitmap bitmap, @NonNull BitmapPool bitmapPool) {
    return bitmap == null ? null : new BitmapResources(bitmap, bitmapPool) {
      @Override
      public void recycle() {
        // The bitmap still belongs to its drawable, so it is not returned to the pool.
      }
    };
  }
}
