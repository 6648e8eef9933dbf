package unnamed;

import androidx.annotation.Nullable;

import io.bidmachine.media3.exoplayer.drm.DrmSession;

/** Provides DRM session utility methods for handling sessions. */
public final class DrmSessionUtil {

  /**
   * Replaces the provided {@code previousSession} by the {@code newSession}.
   *
   * <p>The new session is acquired before the previous one is released.
   */
  public static void replaceSession(
      @Nullable DrmSession previousSession, @Nullable DrmSession newSession) {
    if (previousSession == newSession) {
      return;
    }
    if (newSession != null) {
      newSession.acquire(/* eventDispatcher= */ null);
    }
    if (previousSession != null) {
      previousSession.release(/* eventDispatcher= */ null);
    }
  }

  /**
   * Returns whether the provided {@code session} can be reused. Always returns false.
   *
   * @param session The session to be checked for reusability.
   * @return Whether the provided session is reusable.
   */
  public static boolean isSessionReusable(
      DrmSession session
  ) {
    return false;
  }
}
