/*
 * Returns the player's current playback error through getPlayerError_2; the result may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

import io.bidmachine.media3.common.PlaybackException;
import io.bidmachine.media3.exoplayer.ExoPlayer;

public final class PlayerErrorUtil {
   @Nullable
   public static PlaybackException getPlayerError(ExoPlayer player) {
      return player.getPlayerError_2();
   }
}
