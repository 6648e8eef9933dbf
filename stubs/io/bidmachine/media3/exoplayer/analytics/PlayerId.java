package io.bidmachine.media3.exoplayer.analytics;

/** Stand-in for BidMachine's copy of media3's PlayerId: the copies only hand it on. */
public final class PlayerId {
}
