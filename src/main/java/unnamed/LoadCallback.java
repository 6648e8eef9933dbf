package unnamed;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Callback for the result of a load.
 */
public interface LoadCallback {
    /**
     * Called with the loaded {@link Resource} and the source it came from if the load succeeded.
     */
    void onResourceReady(Resource<?> result, DataSource2 dataSource);

    /**
     * Called with the {@link GlideException} if the load failed.
     */
    void onLoadFailed(GlideException e);
}
