/*
 * Each static method mirrors one AudioRendererEventListener callback, taking the listener first
 * and then that callback's own arguments. No body reads its parameters or calls the listener. The
 * methods therefore have no effect, accept any argument including null, and can be called in any
 * order or not at all.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

/**
 * No-op implementations of {@link AudioRendererEventListener} callbacks.
 */
public final class AudioEventDispatcher {
  /**
   * The buffer size and timing arguments are accepted only to match the callback's shape.
   */
  public static void onAudioUnderrun(
      final AudioRendererEventListener a, int bufferSize, long bufferSizeMs,
      long elapsedSinceLastFeedMs) {
    // do nothing;
  }

  /**
   * The reuse evaluation may be null, as annotated; nothing here depends on it.
   */
  public static void onAudioInputFormatChanged(
      final AudioRendererEventListener a, Format format,
      @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
    // do nothing;
  }

  public static void onSkipSilenceChanged(
      final AudioRendererEventListener a, boolean skipSilenceEnabled) {
    // do nothing;
  }

  public static void onAudioSinkError(final AudioRendererEventListener a, Exception audioSinkError) {
    // do nothing;
  }

  public static void onAudioDecoderInitialized(
      final AudioRendererEventListener a, String decoderName,
      long initializedTimestampMs, long initializationDurationMs) {
    // do nothing;
  }

  /**
   * Two-argument form kept next to the one above for callers that have only a Format; it is
   * equally empty.
   */
  @Deprecated
  public static void onAudioInputFormatChangedLegacy(
      final AudioRendererEventListener a, Format format) {
    // do nothing;
  }

  public static void onAudioCodecError(final AudioRendererEventListener a, Exception audioCodecError) {
    // do nothing;
  }

  public static void onAudioPositionAdvancing(
      final AudioRendererEventListener a, long playoutStartSystemTimeMs) {
    // do nothing;
  }

  public static void onAudioDisabled(
      final AudioRendererEventListener a, DecoderCounters decoderCounters) {
    // do nothing;
  }

  public static void onAudioEnabled(
      final AudioRendererEventListener a, DecoderCounters decoderCounters) {
    // do nothing;
  }

  public static void onAudioDecoderReleased(final AudioRendererEventListener a, String decoderName) {
    // do nothing
  }
}
