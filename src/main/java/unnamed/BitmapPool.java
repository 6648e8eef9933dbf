package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public interface BitmapPool {
    /**
     * Adds the given {@link Bitmap} to the pool.
     *
     * @param bitmap The {@link Bitmap} to add to the pool.
     */
    void put(Bitmap bitmap);

    /**
     * Returns a non-null {@link Bitmap} of the requested size and the requested {@link Bitmap.Config}.
     *
     * @param width  The width of the desired {@link Bitmap} in pixels.
     * @param height The height of the desired {@link Bitmap} in pixels.
     * @param config The desired {@link Bitmap.Config}.
     * @return The new or re-used {@link Bitmap}.
     */
    @NonNull
    Bitmap get(int width, int height, Bitmap.Config config);

    /**
     * Returns a non-null {@link Bitmap} of the requested size and config that may not be zeroed.
     *
     * @see #get(int, int, Bitmap.Config)
     */
    @NonNull
    Bitmap getDirty(int width, int height, Bitmap.Config config);

    /**
     * Clears all memory in the pool.
     */
    void clearMemory();

    /**
     * Clears some memory in the pool.
     *
     * @param level The trim level.
     */
    void trimMemory(int level);
}
