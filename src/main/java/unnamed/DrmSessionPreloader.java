/*
 * Calling preload forces this class to load, and its static block reads DrmSessionReference.EMPTY,
 * loading that type too; preload itself does nothing else.
 */
package unnamed;

import androidx.media3.exoplayer.drm.DrmSessionManager;

public final class DrmSessionPreloader {
    static {
        DrmSessionManager.DrmSessionReference drmSessionReference = DrmSessionManager.DrmSessionReference.EMPTY;
    }

    public static void preload() {
    }
}
