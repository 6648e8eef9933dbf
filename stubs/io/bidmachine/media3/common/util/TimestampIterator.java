package io.bidmachine.media3.common.util;

/** Stand-in for BidMachine's copy of media3's TimestampIterator: the copies only name the type. */
public interface TimestampIterator {
}
