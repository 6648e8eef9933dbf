/*
 * Static bridges between the two signatures of a media3 LoadControl's onTracksSelected and
 * shouldStartPlayback. Each method supplies or drops the Timeline and MediaPeriodId arguments and
 * forwards to the other overload. The Legacy methods fill in Timeline.EMPTY and
 * LoadControl.EMPTY_MEDIA_PERIOD_ID.
 */
package unnamed;

import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;

public final class LoadControlUtil {
    @Deprecated
    public static void onTracksSelectedLegacy(LoadControl loadControl, Renderer[] rendererArr, TrackGroupArray trackGroupArray, ExoTrackSelection[] exoTrackSelectionArr) {
        // Callers that have no timeline reach the five-argument overload this way.
        loadControl.onTracksSelected(Timeline.EMPTY, LoadControl.EMPTY_MEDIA_PERIOD_ID, rendererArr, trackGroupArray, exoTrackSelectionArr);
    }

    public static void onTracksSelected(LoadControl loadControl, Timeline timeline, MediaPeriodId mediaPeriodId, Renderer[] rendererArr, TrackGroupArray trackGroupArray, ExoTrackSelection[] exoTrackSelectionArr) {
        // timeline and mediaPeriodId are accepted but not passed on.
        loadControl.onTracksSelected(rendererArr, trackGroupArray, exoTrackSelectionArr);
    }

    public static boolean shouldStartPlayback(LoadControl loadControl, Timeline timeline, MediaPeriodId mediaPeriodId, long bufferedDurationUs, float playbackSpeed, boolean rebuffering, long targetLiveOffsetUs) {
        // timeline and mediaPeriodId are dropped; the buffering figures pass through unchanged.
        return loadControl.shouldStartPlayback(bufferedDurationUs, playbackSpeed, rebuffering, targetLiveOffsetUs);
    }

    @Deprecated
    public static boolean shouldStartPlaybackLegacy(LoadControl loadControl, long bufferedDurationUs, float playbackSpeed, boolean rebuffering, long targetLiveOffsetUs) {
        // bufferedDurationUs and targetLiveOffsetUs are in microseconds and are passed as given.
        return loadControl.shouldStartPlayback(Timeline.EMPTY, LoadControl.EMPTY_MEDIA_PERIOD_ID, bufferedDurationUs, playbackSpeed, rebuffering, targetLiveOffsetUs);
    }
}
