/*
 * Static helpers that give fixed answers to two MediaSource queries and bridge the older
 * prepareSource call to the one taking a PlayerId.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.MediaSource;

public final class MediaSourceUtil {
    @UnstableApi
    public static boolean supportsMultiplePeriods(MediaSource mediaSource) {
        // Returns true for any source without inspecting it.
        return true;
    }

    @UnstableApi
    @Nullable
    public static Timeline getInitialTimeline(MediaSource mediaSource) {
        // Always null, so no initial timeline is offered.
        return null;
    }

    @Deprecated
    @UnstableApi
    public static void prepareSourceLegacy(MediaSource mediaSource, MediaSource.MediaSourceCaller mediaSourceCaller, @Nullable TransferListener transferListener) {
        // PlayerId.UNSET fills the argument that legacy callers do not have.
        mediaSource.prepareSource(mediaSourceCaller, transferListener, PlayerId.UNSET);
    }
}
