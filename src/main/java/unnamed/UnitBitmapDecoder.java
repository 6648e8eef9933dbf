/*
 * Acts as a Glide decoder for a Bitmap that is already decoded. It wraps that bitmap in a Resource
 * without scaling, copying or recycling it.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Util;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public final class UnitBitmapDecoder implements ResourceDecoder<Bitmap, Bitmap> {
  @Override
  public boolean handles(@NonNull Bitmap source, @NonNull Options options) {
    // No work is actually done, so any bitmap can be decoded.
    return true;
  }

  @Override
  public Resource<Bitmap> decode(
      @NonNull Bitmap source, int width, int height, @NonNull Options options) {
    // Width, height and options are ignored, so the returned resource holds the very instance
    // passed in.
    return new BitmapResource(source);
  }

  private static final class BitmapResource implements Resource<Bitmap> {
    private final Bitmap bitmap;

    BitmapResource(@NonNull Bitmap bitmap) {
      this.bitmap = bitmap;
    }

    @NonNull
    @Override
    public Bitmap get() {
      return bitmap;
    }

    @NonNull
    @Override
    public Class<Bitmap> getResourceClass() {
      return Bitmap.class;
    }

    @Override
    public int getSize() {
      // The size is computed on each call from the bitmap's current dimensions and pixel
      // configuration.
      return Util.getBitmapByteSize(bitmap);
    }

    @Override
    public void recycle() {
      // The bitmap is left untouched.
    }
  }
}
