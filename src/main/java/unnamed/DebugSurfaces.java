package unnamed;

import android.view.SurfaceView;

import androidx.media3.common.DebugViewProvider;

public final class DebugSurfaces {

  static {
    DebugViewProvider provider = DebugViewProvider.NONE;
  }

  /** Always returns {@code null}; no debug surface is created. */
  public static SurfaceView createDebugSurface(int width, int height) {
    return null;
  }
}
