/*
 * Static handlers with one signature for each media source event: load started, completed,
 * canceled and failed, upstream discarded, and downstream format changed. Each takes the listener,
 * window index, period id and event data as arguments, and every body is empty, so a call has no
 * effect and nothing is sent to the listener.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import java.io.IOException;

/** Empty default handlers for {@link MediaSourceEventListener} callbacks. */
public final class MediaSourceEventDispatcher {

  public static void loadStarted(
      MediaSourceEventListener mediaSourceEventListener,
      int windowIndex,
      @Nullable MediaSource.MediaPeriodId periodId,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData) {}

  public static void upstreamDiscarded(
      MediaSourceEventListener mediaSourceEventListener,
      int windowIndex,
      MediaSource.MediaPeriodId periodId,
      MediaLoadData mediaLoadData) {}

  public static void downstreamFormatChanged(
      MediaSourceEventListener mediaSourceEventListener,
      int windowIndex,
      @Nullable MediaSource.MediaPeriodId periodId,
      MediaLoadData mediaLoadData) {}

  /**
   * The error and wasCanceled flag are accepted alongside the load data, and like every other
   * argument they are not read.
   */
  public static void loadError(
      MediaSourceEventListener mediaSourceEventListener,
      int windowIndex,
      @Nullable MediaSource.MediaPeriodId periodId,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData,
      IOException error,
      boolean wasCanceled) {}

  public static void loadCompleted(
      MediaSourceEventListener mediaSourceEventListener,
      int windowIndex,
      @Nullable MediaSource.MediaPeriodId periodId,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData) {}

  public static void loadCanceled(
      MediaSourceEventListener mediaSourceEventListener,
      int windowIndex,
      @Nullable MediaSource.MediaPeriodId periodId,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData) {}
}
