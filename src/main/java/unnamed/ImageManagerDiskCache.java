/*
 * Configures Glide's DiskLruCacheFactory with a directory that is resolved lazily from the
 * context's cache dir.
 */
package unnamed;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import android.content.Context;

import java.io.File;

public final class ImageManagerDiskCache extends DiskLruCacheFactory {
    public ImageManagerDiskCache(final Context context) {
        // Defaults are the subfolder image_manager_disk_cache and 262144000 bytes, which is 250 ×
        // 1024 × 1024, or 250 MiB.
        this(context, "image_manager_disk_cache", 262144000L);
    }

    public ImageManagerDiskCache(final Context context, final String cacheName, final long n) {
        super(new CacheDirectoryGetter() {
            @Override
            public File getCacheDirectory() {
                // A null cache dir yields a null directory, and a null name uses the cache dir
                // itself.
                File cacheDir = context.getCacheDir();
                if (cacheDir == null) {
                    return null;
                }
                if (cacheName != null) {
                    return new File(cacheDir,cacheName);
                }
                return cacheDir;
            }
        }, n);
    }
}
