/*
 * Reads an image twice from one marked stream: a bounds-only pass gives its size, then a full
 * decode runs with a power-of-two sample size taken from the options' strategy. The decoded bitmap
 * goes to BitmapResources.obtain together with the pool.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.load.engine.Resource;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Decodes an encoded image stream into a bitmap, sub-sampled by the {@link DownsampleStrategy}
 * of the options so that it is no larger than the request needs.
 */
public class Downsampler {
  private static final int MARK_LIMIT = 10 * 1024 * 1024;
  private final BitmapPool bitmapPool;

  public Downsampler(@NonNull BitmapPool bitmapPool) {
    this.bitmapPool = bitmapPool;
  }

  public boolean handles(@NonNull ByteBuffer byteBuffer) {
    return true;
  }

  @Nullable
  public Resource<Bitmap> decode(@NonNull InputStream is, int requestedWidth, int requestedHeight,
      @NonNull Options options) throws IOException {
    // A stream without mark support is wrapped so that reset can rewind after the bounds pass;
    // reading past MARK_LIMIT (10 MiB) before the reset can make it throw IOException.
    InputStream in = is.markSupported() ? is : new BufferedInputStream(is);
    in.mark(MARK_LIMIT);
    BitmapFactory.Options bounds = new BitmapFactory.Options();
    bounds.inJustDecodeBounds = true;
    BitmapFactory.decodeStream(in, null, bounds);
    in.reset();
    BitmapFactory.Options decode = new BitmapFactory.Options();
    if (bounds.outWidth > 0 && bounds.outHeight > 0 && requestedWidth > 0 && requestedHeight > 0) {
      DownsampleStrategy strategy = options.get(DownsampleStrategy.DOWNSAMPLE_KEY);
      float scale = strategy.getScaleFactor(
          bounds.outWidth, bounds.outHeight, requestedWidth, requestedHeight);
      // Example: scale 0.3 gives factor 3, which highestOneBit rounds down to 2, so the decode
      // keeps every second pixel row and column; a scale of 1 or more, or 0, gives 1.
      int factor = scale > 0f ? (int) (1f / scale) : 1;
      decode.inSampleSize = Math.max(1, Integer.highestOneBit(Math.max(1, factor)));
    }
    return BitmapResources.obtain(BitmapFactory.decodeStream(in, null, decode), bitmapPool);
  }
}
