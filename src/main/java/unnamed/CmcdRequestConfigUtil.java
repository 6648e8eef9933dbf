/*
 * Answers CMCD request-config queries with fixed values. The bitrate ceiling is a constant that
 * ignores both arguments, every key is allowed, and the custom-key map is always empty.
 */
package unnamed;

import androidx.media3.exoplayer.upstream.CmcdConfiguration;

public final class CmcdRequestConfigUtil {
  public static int getBitrateCeiling(CmcdConfiguration.RequestConfig requestConfig, int bitrateKbps) {
    return -2147483647;
  }

  public static boolean isKeyAllowed(CmcdConfiguration.RequestConfig requestConfig, String key) {
    return true;
  }

  public static com.google.common.collect.ImmutableListMultimap getCustomKeys(
      CmcdConfiguration.RequestConfig requestConfig) {
    return com.google.common.collect.ImmutableListMultimap.of();
  }
}
