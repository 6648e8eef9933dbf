/*
 * Wraps a Glide Bitmap resource so it can be served as a BitmapDrawable resource. Size, recycling
 * and initialisation all go to the wrapped bitmap resource, and get builds a drawable around its
 * bitmap. Instances come only from create.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class BitmapDrawableResource implements Resource<BitmapDrawable>, Initializable {
   private final Resource<Bitmap> bitmapResource;
   private final Resources resources;

   private BitmapDrawableResource(@NonNull Resources resources, @NonNull Resource<Bitmap> bitmapResource) {
      this.resources = Preconditions.checkNotNull(resources);
      this.bitmapResource = Preconditions.checkNotNull(bitmapResource);
   }

   @Nullable
   public static Resource<BitmapDrawable> create(@NonNull Resources resources, @Nullable Resource<Bitmap> bitmapResource) {
      Resource<BitmapDrawable> result;
      if (bitmapResource == null) {
         result = null;
      } else {
         result = new BitmapDrawableResource(resources, bitmapResource);
      }

      return result;
   }

   @Override
   @NonNull
   public BitmapDrawable get() {
      // Each call allocates a new BitmapDrawable, but every drawable shares the one bitmap from
      // the wrapped resource.
      return new BitmapDrawable(this.resources, this.bitmapResource.get());
   }

   @Override
   @NonNull
   public Class<BitmapDrawable> getResourceClass() {
      return BitmapDrawable.class;
   }

   @Override
   public int getSize() {
      // The reported size is exactly the wrapped bitmap resource's size.
      return this.bitmapResource.getSize();
   }

   @Override
   public void initialize() {
      Resource<Bitmap> resource = this.bitmapResource;
      // Initialisation is passed on only when the wrapped resource is itself Initializable;
      // otherwise nothing happens.
      if (resource instanceof Initializable) {
         ((Initializable) resource).initialize();
      }

   }

   @Override
   public void recycle() {
      // Recycling goes to the wrapped resource that owns the bitmap behind every drawable handed
      // out by get.
      this.bitmapResource.recycle();
   }
}
