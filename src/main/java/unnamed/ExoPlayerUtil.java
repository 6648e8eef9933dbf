/*
 * Static pass-through returning the player's current error, or null when ExoPlayer reports none.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.ExoPlayer;

public final class ExoPlayerUtil {
    @Nullable
    public static PlaybackException getPlayerError(ExoPlayer exoPlayer) {
        return exoPlayer.getPlayerError();
    }
}
