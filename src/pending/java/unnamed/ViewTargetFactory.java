package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public class ViewTargetFactory {

    @NonNull
    public <Z> ResourceTarget<ImageView, Z> createImageViewTarget(@NonNull ImageView imageView,
                                                                  @NonNull Class<Z> toResourceClass) {
        if (Bitmap.class.equals(toResourceClass)) {
            BitmapImageViewTarget bitmapTarget = new BitmapImageViewTarget(imageView);
            return (ResourceTarget<ImageView, Z>) bitmapTarget;

        } else if (Drawable.class.isAssignableFrom(toResourceClass)) {
            DrawableImageViewTarget drawableTarget = new DrawableImageViewTarget(imageView);
            return (ResourceTarget<ImageView, Z>) drawableTarget;
        } else {
            throw new IllegalArgumentException(
                    "Unhandled class: " + toResourceClass + ", try .as*(Class).transcode(ResourceTranscoder)");
        }
    }
}
