package unnamed;

import io.bidmachine.media3.exoplayer.offline.DownloadCursor;

/** Provides utils related to {@link DownloadCursor} */
public final class DownloadCursorUtils {

  /**
   * Check whether the given cursor is positioned before the first entry.
   *
   * @param cursor The {@link DownloadCursor}.
   */
  public static boolean isBeforeFirst(DownloadCursor cursor) {
    return cursor.getCount() == 0 || cursor.getPosition() == -1;
  }

  /**
   * Check whether the given cursor is positioned after the last entry.
   *
   * @param cursor The {@link DownloadCursor}.
   */
  public static boolean isAfterLast(DownloadCursor cursor) {
    return cursor.getCount() == 0 || cursor.getPosition() == cursor.getCount();
  }

  /**
   * Check whether the given cursor is positioned at the last entry.
   *
   * @param cursor The {@link DownloadCursor}.
   */
  public static boolean isLast(DownloadCursor cursor) {
    int count = cursor.getCount();
    int position = cursor.getPosition();
    return position == count - 1 && count != 0;
  }

  /**
   * Moves the cursor to the next row.
   *
   * @param cursor The {@link DownloadCursor}.
   * @return whether the move succeeded.
   */
  public static boolean moveToNext(DownloadCursor cursor) {
    return cursor.moveToPosition(cursor.getPosition() + 1);
  }

  /**
   * Moves the cursor to the last row.
   *
   * @param cursor The {@link DownloadCursor}.
   * @return whether the move succeeded.
   */
  public static boolean moveToLast(DownloadCursor cursor) {
    return cursor.moveToPosition(cursor.getCount() - 1);
  }

  /**
   * Moves the cursor to the previous row.
   *
   * @param cursor The {@link DownloadCursor}.
   * @return whether the move succeeded.
   */
  public static boolean moveToPrevious(DownloadCursor cursor) {
    return cursor.moveToPosition(cursor.getPosition() - 1);
  }

  /**
   * Moves the cursor to the first row.
   *
   * @param cursor The {@link DownloadCursor}.
   * @return whether the move succeeded.
   */
  public static boolean moveToFirst(DownloadCursor cursor) {
    return cursor.moveToPosition(0);
  }

  /**
   * Check whether the given cursor is positioned at the first entry.
   *
   * @param cursor The {@link DownloadCursor}.
   */
  public static boolean isFirst(DownloadCursor cursor) {
    return cursor.getPosition() == 0 && cursor.getCount() != 0;
  }
}
