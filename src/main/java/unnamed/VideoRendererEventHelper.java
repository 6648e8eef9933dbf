/*
 * Static versions of VideoRendererEventListener callbacks, each taking the listener first. Every
 * body is empty, so none of them notifies the listener or reads its other arguments.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.Format;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class VideoRendererEventHelper {
    /**
     * Drops the frame count and elapsed time; nothing reaches the listener.
     */
    public static void onDroppedFrames(VideoRendererEventListener videoRendererEventListener, int droppedFrameCount, long elapsedMs) {
    }

    public static void onRenderedFirstFrame(VideoRendererEventListener videoRendererEventListener, Object output, long renderTimeMs) {
    }

    public static void onVideoCodecError(VideoRendererEventListener videoRendererEventListener, Exception exception) {
    }

    /**
     * Deprecated single-argument form; the overload that also takes a DecoderReuseEvaluation is
     * empty too.
     */
    @Deprecated
    public static void onVideoInputFormatChanged(VideoRendererEventListener videoRendererEventListener, Format format) {
    }

    public static void onVideoSizeChanged(VideoRendererEventListener videoRendererEventListener, VideoSize videoSize) {
    }

    public static void onVideoDisabled(VideoRendererEventListener videoRendererEventListener, DecoderCounters decoderCounters) {
    }

    public static void onVideoEnabled(VideoRendererEventListener videoRendererEventListener, DecoderCounters decoderCounters) {
    }

    /**
     * The decoder name and both timing values are dropped without being recorded.
     */
    public static void onVideoDecoderInitialized(VideoRendererEventListener videoRendererEventListener, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    public static void onVideoDecoderReleased(VideoRendererEventListener videoRendererEventListener, String decoderName) {
    }

    public static void onVideoFrameProcessingOffset(VideoRendererEventListener videoRendererEventListener, long totalProcessingOffsetUs, int frameCount) {
    }

    /**
     * Accepts a null evaluation because the body never reads it.
     */
    public static void onVideoInputFormatChanged(VideoRendererEventListener videoRendererEventListener, Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
    }
}
