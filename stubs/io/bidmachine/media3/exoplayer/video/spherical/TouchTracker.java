package io.bidmachine.media3.exoplayer.video.spherical;

/** Stand-in for BidMachine's copy of media3's TouchTracker: the copies only name its Listener. */
public final class TouchTracker {

    public interface Listener {
    }
}
