/*
 * Static AudioSink.Listener callbacks for errors, resets, capability changes, underruns and
 * offload buffer emptying; every body is empty, so calling any of them has no effect.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioSink;

/** No-op {@link AudioSink.Listener} callbacks. */
public final class AudioSinkListeners {
  public static void onAudioSinkError(AudioSink.Listener listener, Exception e) {}

  public static void onAudioSinkReset(AudioSink.Listener listener) {}

  public static void onAudioCapabilitiesChanged(AudioSink.Listener listener) {}

  public static void onAudioTrackUnderrun(AudioSink.Listener listener, long value) {}

  public static void onOffloadBufferEmptying(AudioSink.Listener listener) {}
}
