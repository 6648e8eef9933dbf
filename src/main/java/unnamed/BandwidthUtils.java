package unnamed;

import androidx.media3.exoplayer.upstream.BandwidthMeter;

/** Provides utility methods for dealing with bandwidth meters. */
public final class BandwidthUtils {

  /** Returns {@code -9223372036854775807L} whatever meter is given. */
  public static long getUnsetBitrate(BandwidthMeter meter) {
    return -9223372036854775807L;
  }
}
