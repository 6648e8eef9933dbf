package io.bidmachine.media3.exoplayer;

import androidx.annotation.Nullable;

import io.bidmachine.media3.common.PlaybackException;

/** Stand-in for BidMachine's copy of media3's ExoPlayer: only the error getter (its bridge, under the shaded name). */
public interface ExoPlayer {
    @Nullable
    PlaybackException getPlayerError_2();
}
