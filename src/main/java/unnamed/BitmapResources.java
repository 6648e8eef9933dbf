/*
 * Wraps a bitmap together with the pool that takes it back, so Glide can ask for its class, its
 * byte size and the bitmap itself, and can prepare it before drawing. Both obtain factories answer
 * null, not a wrapper, when there is no bitmap, a failed decode included.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Util;
import java.io.InputStream;

/** A bitmap held as a {@link Resource}; recycling hands it back to its pool. */
public class BitmapResources implements Resource<Bitmap>, Initializable {
  private final Bitmap bitmap;
  private final BitmapPool bitmapPool;

  public BitmapResources(@NonNull Bitmap bitmap, @NonNull BitmapPool bitmapPool) {
    this.bitmap = Preconditions.checkNotNull(bitmap);
    this.bitmapPool = Preconditions.checkNotNull(bitmapPool);
  }

  @Nullable
  public static BitmapResources obtain(@Nullable Bitmap bitmap, @NonNull BitmapPool bitmapPool) {
    return bitmap == null ? null : new BitmapResources(bitmap, bitmapPool);
  }

  /** Decodes the stream; null when it holds no image. */
  @Nullable
  public static BitmapResources obtain(@NonNull InputStream is, @NonNull BitmapPool bitmapPool) {
    return obtain(BitmapFactory.decodeStream(is), bitmapPool);
  }

  @NonNull
  @Override
  public Class<Bitmap> getResourceClass() {
    return Bitmap.class;
  }

  @NonNull
  @Override
  public Bitmap get() {
    return bitmap;
  }

  @Override
  public int getSize() {
    // Glide's Util reports the bitmap's byte size, which Glide takes as the memory this resource
    // costs.
    return Util.getBitmapByteSize(bitmap);
  }

  @Override
  public void recycle() {
    bitmapPool.put(bitmap);
  }

  @Override
  public void initialize() {
    // Android's prepareToDraw lets the system build the bitmap's drawing data ahead of its first
    // draw.
    bitmap.prepareToDraw();
  }
}
