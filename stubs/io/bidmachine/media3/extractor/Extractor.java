package io.bidmachine.media3.extractor;

/** Stand-in for BidMachine's copy of media3's Extractor: the copies only create them. */
public interface Extractor {
}
