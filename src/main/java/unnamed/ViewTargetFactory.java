/*
 * Chooses the Glide ViewTarget for an ImageView from the resource class being loaded.
 */
package unnamed;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.ViewTarget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public class ViewTargetFactory {

    @NonNull
    public <Z> ViewTarget<ImageView, Z> createImageViewTarget(@NonNull ImageView imageView,
                                                                  @NonNull Class<Z> toResourceClass) {
        // Bitmap must match exactly, while any Drawable subtype, such as BitmapDrawable, gets a
        // DrawableImageViewTarget; any other class, for example File, throws
        // IllegalArgumentException. The casts to ViewTarget<ImageView, Z> are unchecked, and the
        // class test is what makes Z match.
        if (Bitmap.class.equals(toResourceClass)) {
            BitmapImageViewTarget bitmapTarget = new BitmapImageViewTarget(imageView);
            return (ViewTarget<ImageView, Z>) bitmapTarget;

        } else if (Drawable.class.isAssignableFrom(toResourceClass)) {
            DrawableImageViewTarget drawableTarget = new DrawableImageViewTarget(imageView);
            return (ViewTarget<ImageView, Z>) drawableTarget;
        } else {
            throw new IllegalArgumentException(
                    "Unhandled class: " + toResourceClass + ", try .as*(Class).transcode(ResourceTranscoder)");
        }
    }
}
