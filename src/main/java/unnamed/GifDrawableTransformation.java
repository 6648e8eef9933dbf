/*
 * Lets a Bitmap transformation apply to a GIF by transforming its first frame through a
 * pool-backed BitmapResource. The transformed frame and the transformation are then stored on the
 * drawable itself. equals, hashCode and the disk cache key all come from the wrapped
 * transformation, so wrappers around equal transformations count as the same cache key.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.security.MessageDigest;

/**
 * An {@link Transformation} for {@link GifDrawable}.
 *
 * <p>Applies the wrapped {@link Transformation} to the first frame of the gif and sets it as the
 * frame transformation of the drawable.
 */
public class GifDrawableTransformation implements ResourceTransformation<GifDrawable> {
  private final Transformation<Bitmap> wrapped;

  public GifDrawableTransformation(Transformation<Bitmap> wrapped) {
    this.wrapped = Preconditions.checkNotNull(wrapped);
  }

  @Override
  @NonNull
  public Resource<GifDrawable> transform(@NonNull Context context,
                                         @NonNull Resource<GifDrawable> resource, int outWidth, int outHeight) {
    GifDrawable gifDrawable = resource.get();
    Glide imageLoader = Glide.get(context);

    Resource<Bitmap> firstFrameResource =
        new BitmapResource(gifDrawable.getFirstFrame(), imageLoader.getBitmapPool());
    Resource<Bitmap> transformedFrameResource =
        wrapped.transform(context, firstFrameResource, outWidth, outHeight);

    // A different returned resource means the first-frame copy is no longer used, so it is
    // recycled; recycling when the same object comes back would release the frame the drawable is
    // about to hold.
    if (!firstFrameResource.equals(transformedFrameResource)) {
      firstFrameResource.recycle();
    }
    gifDrawable.setFrameTransformation(wrapped, transformedFrameResource.get());

    // The input resource is returned because the drawable was changed in place.
    return resource;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof GifDrawableTransformation) {
      GifDrawableTransformation other = (GifDrawableTransformation) o;
      return wrapped.equals(other.wrapped);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return wrapped.hashCode();
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    wrapped.updateDiskCacheKey(messageDigest);
  }
}
