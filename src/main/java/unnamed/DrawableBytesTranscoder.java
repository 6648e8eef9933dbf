/*
 * Turns a Drawable resource into bytes by picking a delegate transcoder from the drawable's
 * runtime type. Bitmap drawables are rewrapped with the bitmap pool, GIF drawables reuse the
 * incoming resource, and any other drawable type gives null.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * A {@link ResourceTranscoder} that transcodes {@link BitmapDrawable}s and {@link
 * com.bumptech.glide.load.resource.gif.GifDrawable}s to {@code byte[]} resources.
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {

  /**
   * Passed when a BitmapDrawable's bitmap is wrapped, so the new resource can work with the pool.
   */
  private final BitmapPool bitmapPool;
  private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
  private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

  public DrawableBytesTranscoder(
      @NonNull BitmapPool bitmapPool,
      @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
      @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapTranscoder = bitmapTranscoder;
    this.gifTranscoder = gifTranscoder;
  }

  @Nullable
  @Override
  public Resource<byte[]> transcode(
      @NonNull Resource<Drawable> toTranscode, @NonNull Options options) {
    Drawable drawable = toTranscode.get();
    if (drawable instanceof BitmapDrawable) {
      // Only the drawable's bitmap is kept; it is wrapped in a fresh resource before being handed
      // to the bitmap transcoder.
      return bitmapTranscoder.transcode(
          BitmapResources.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
    } else if (drawable instanceof GifDrawable) {
      return gifTranscoder.transcode(toGifResource(toTranscode), options);
    } else {
      // Drawables that are neither type give null instead of an exception.
      return null;
    }
  }

  /**
   * Retypes the same resource object through a raw cast, since generic types cannot be cast
   * directly; it is reached only after the instanceof GifDrawable check.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  private static Resource<GifDrawable> toGifResource(@NonNull Resource<Drawable> resource) {
    return (Resource<GifDrawable>) (Resource) resource;
  }
}
