package io.bidmachine.media3.common.text;

/** Stand-in for BidMachine's copy of media3's CueGroup: the copies only hand it on. */
public final class CueGroup {
}
