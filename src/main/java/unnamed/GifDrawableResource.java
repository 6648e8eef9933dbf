/*
 * Wraps a GifDrawable as a Glide resource, so the cache can size it, warm its first frame and
 * release it.
 */
package unnamed;

import com.bumptech.glide.load.resource.drawable.DrawableResource;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public class GifDrawableResource extends DrawableResource<GifDrawable> {
    public GifDrawableResource(GifDrawable gifDrawable) {
        super(gifDrawable);
    }

    @Override
    @NonNull
    public Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }

    @Override
    public int getSize() {
        // Reports the drawable's own byte size for the cache's accounting.
        return drawable.getSize();
    }

    @Override
    public void initialize() {
        // prepareToDraw on the first frame's bitmap lets it be readied before the first draw.
        drawable.getFirstFrame().prepareToDraw();
    }

    @Override
    public void recycle() {
        // Stopped before recycling, so the animation does not keep running on freed frames.
        drawable.stop();
        drawable.recycle();
    }
}
