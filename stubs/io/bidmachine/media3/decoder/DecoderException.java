package io.bidmachine.media3.decoder;

/** Stand-in for BidMachine's copy of media3's DecoderException. */
public class DecoderException extends Exception {
}
