package io.bidmachine.media3.common;

/** Stand-in for BidMachine's copy of media3's Format: the copies only hand it on. */
public final class Format {
}
