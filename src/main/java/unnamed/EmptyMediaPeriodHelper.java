/*
 * Always returns an immutable empty list and ignores both the media period and the list passed in.
 */
package unnamed;

import androidx.media3.exoplayer.source.MediaPeriod;

import java.util.Collections;
import java.util.List;

public final class EmptyMediaPeriodHelper {
   public static List emptyGroups(MediaPeriod period, List list) {
      return Collections.emptyList();
   }
}
