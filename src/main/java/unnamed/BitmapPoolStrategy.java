/*
 * Sets the contract for a bitmap pool's storage policy: lookup keys from size and config or from a
 * bitmap, byte-size accounting, storing, and nullable retrieval and eviction.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

interface BitmapPoolStrategy {
    public String getKey(int width, int height, Bitmap.Config config);

    public String getBitmapKey(Bitmap bitmap);

    public int getSizeOf(Bitmap bitmap);

    public void put(Bitmap bitmap);

    @Nullable
    public Bitmap get(int width, int height, Bitmap.Config config);

    @Nullable
    public Bitmap removeLast();
}
