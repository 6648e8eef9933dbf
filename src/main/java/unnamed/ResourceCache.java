/*
 * A cache of Glide Resource objects keyed by a Glide Key. put and remove may return null, clear
 * empties the cache, trimMemory takes an int level, and a ResourceRemovedListener can be
 * registered to receive removed resources.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ResourceCache {

    interface ResourceRemovedListener {
        void onResourceRemoved(@NonNull Resource<?> resource);
    }

    void clear();

    @Nullable
    Resource<?> remove(@NonNull Key key);

    @Nullable
    Resource<?> put(@NonNull Key key, @Nullable Resource<?> resource);

    void setResourceRemovedListener(@NonNull ResourceRemovedListener resourceRemovedListener);

    void trimMemory(int i);
}
