/*
 * Singleton track-selection invalidation listener. It ignores invalidations and passes
 * renderer-capability changes to InvalidationListenerDefaults.
 */
package unnamed;

import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.trackselection.TrackSelector;

public final class NoOpInvalidationListener implements TrackSelector.InvalidationListener {
    public static final NoOpInvalidationListener INSTANCE = new NoOpInvalidationListener();

    /**
     * The private constructor keeps INSTANCE as the only instance.
     */
    private NoOpInvalidationListener() {
    }

    @Override // androidx.media3.exoplayer.trackselection.TrackSelector.InvalidationListener
    public void onRendererCapabilitiesChanged(Renderer renderer) {
        // Uses the shared default handling and passes this listener as its owner.
        InvalidationListenerDefaults.onRendererCapabilitiesChanged(this, renderer);
    }

    @Override // androidx.media3.exoplayer.trackselection.TrackSelector.InvalidationListener
    public final void onTrackSelectionsInvalidated() {
        // DownloadHelper's listener: nothing to do
    }
}
