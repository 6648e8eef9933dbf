/*
 * Bitmap pool that keeps nothing: each get allocates a fresh Bitmap and each put recycles the one
 * handed in, so clearing and trimming have nothing to release.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class DefaultBitmapPool implements BitmapPool {

    @Override
    public void clearMemory() {
    }

    @Override
    public void trimMemory(int level) {
    }

    @Override
    @NonNull
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    @NonNull
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return getDirty(width, height, config);
    }

    @Override
    public void put(Bitmap bitmap) {
        // The bitmap is unusable once put returns.
        bitmap.recycle();
    }
}
