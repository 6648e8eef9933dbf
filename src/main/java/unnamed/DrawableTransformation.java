/*
 * Adapts a bitmap transformation to drawables. The drawable is converted to a bitmap through a
 * shared static pool, the wrapped transformation runs on it, and a changed bitmap is wrapped back
 * as a drawable resource. Equality, hash and disk cache key all come from the wrapped
 * transformation alone, so the isRequired flag never changes cache identity.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import com.bumptech.glide.load.engine.Resource;
import java.security.MessageDigest;

/**
 * Applies a bitmap transformation to a drawable: the drawable is turned into a bitmap, transformed
 * and given back as a {@link BitmapDrawable}.
 */
public class DrawableTransformation implements ResourceTransformation<Drawable> {
  private static final BitmapPool BITMAP_POOL = new DefaultBitmapPool();
  private final ResourceTransformation<Bitmap> wrapped;
  private final boolean isRequired;

  public DrawableTransformation(@NonNull ResourceTransformation<Bitmap> wrapped, boolean isRequired) {
    this.wrapped = wrapped;
    this.isRequired = isRequired;
  }

  @SuppressWarnings("unchecked")
  public ResourceTransformation<BitmapDrawable> asBitmapDrawable() {
    return (ResourceTransformation<BitmapDrawable>) (ResourceTransformation<?>) this;
  }

  @NonNull
  @Override
  public Resource<Drawable> transform(@NonNull Context context, @NonNull Resource<Drawable> resource,
      int outWidth, int outHeight) {
    Resource<Bitmap> bitmapResource =
        DrawableConverter.convert(BITMAP_POOL, resource.get(), outWidth, outHeight);
    if (bitmapResource == null) {
      // When conversion fails, a required transformation throws, while an optional one hands back
      // the input resource unchanged.
      if (isRequired) {
        throw new IllegalArgumentException("Unable to convert " + resource.get() + " to a Bitmap");
      }
      return resource;
    }
    Resource<Bitmap> transformed = wrapped.transform(context, bitmapResource, outWidth, outHeight);
    // An equal result means the wrapped transformation changed nothing, so the original drawable
    // resource is returned rather than a new wrapper around the same bitmap.
    if (transformed.equals(bitmapResource)) {
      return resource;
    }
    @SuppressWarnings("unchecked")
    Resource<Drawable> result = (Resource<Drawable>) (Resource<?>)
        BitmapDrawableResource.create(context.getResources(), transformed);
    return result;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof DrawableTransformation && wrapped.equals(((DrawableTransformation) o).wrapped);
  }

  @Override
  public int hashCode() {
    return wrapped.hashCode();
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Only the wrapped transformation feeds the key, so two instances that differ only in
    // isRequired share cached results.
    wrapped.updateDiskCacheKey(messageDigest);
  }
}
