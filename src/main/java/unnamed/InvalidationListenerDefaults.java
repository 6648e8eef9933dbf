package unnamed;

import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.trackselection.TrackSelector;

/** The default methods of {@link TrackSelector.InvalidationListener}. */
public final class InvalidationListenerDefaults {

  private InvalidationListenerDefaults() {}

  /** A renderer's changed capabilities ask nothing of a listener by default. */
  public static void onRendererCapabilitiesChanged(
      TrackSelector.InvalidationListener listener, Renderer renderer) {}
}
