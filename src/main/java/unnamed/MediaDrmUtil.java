package unnamed;

import io.bidmachine.media3.exoplayer.analytics.PlayerId;
import io.bidmachine.media3.exoplayer.drm.ExoMediaDrm;

import java.util.List;

/** Utilities for {@link ExoMediaDrm}. */
public final class MediaDrmUtil {

  /**
   * Sets the player ID. Does nothing.
   *
   * @param mediaDrm The instance on which to set the ID.
   * @param playerId The player ID to set.
   */
  public static void setPlayerId(ExoMediaDrm mediaDrm, byte[] sessionId, PlayerId playerId) {
  }

  /** Not supported; always throws {@link UnsupportedOperationException}. */
  public static List getKeyStatusList(ExoMediaDrm mediaDrm) {
    throw new UnsupportedOperationException();
  }

  /** Not supported; always throws {@link UnsupportedOperationException}. */
  public static void restoreKeys(ExoMediaDrm mediaDrm, byte[] sessionId) {
    throw new UnsupportedOperationException();
  }
}
