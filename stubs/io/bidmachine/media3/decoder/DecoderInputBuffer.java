package io.bidmachine.media3.decoder;

/** Stand-in for BidMachine's copy of media3's DecoderInputBuffer: the copies only hand it on. */
public class DecoderInputBuffer {
}
