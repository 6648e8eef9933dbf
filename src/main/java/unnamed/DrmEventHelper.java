/*
 * Provides static DRM session event dispatch entry points whose bodies are all empty. Calling any
 * of them leaves the listener untouched and has no effect.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaSource;

/** All handlers here are no-ops. */
public final class DrmEventHelper {
    public static void dispatchKeysRemoved(DrmSessionEventListener listener, int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
    }

    public static void dispatchKeysRestored(DrmSessionEventListener listener, int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
    }

    /**
     * The exception is neither rethrown nor forwarded, so callers cannot use this to surface
     * manager errors.
     */
    public static void dispatchManagerError(DrmSessionEventListener listener, int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, Exception e) {
    }

    public static void dispatchKeysLoaded(DrmSessionEventListener listener, int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
    }

    /**
     * Sits alongside dispatchSessionAcquired, which also takes a state argument; like the other
     * methods here, it ignores every argument.
     */
    @Deprecated
    public static void dispatchSessionAcquiredLegacy(DrmSessionEventListener listener, int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
    }

    public static void dispatchSessionAcquired(DrmSessionEventListener listener, int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, int state) {
    }

    public static void dispatchSessionReleased(DrmSessionEventListener listener, int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
    }

}
