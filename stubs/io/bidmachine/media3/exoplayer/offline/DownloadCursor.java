package io.bidmachine.media3.exoplayer.offline;

/** Stand-in for BidMachine's copy of media3's DownloadCursor: a count of rows and a position among them. */
public interface DownloadCursor {
    int getCount();

    int getPosition();

    boolean moveToPosition(int position);
}
