package io.bidmachine.media3.common;

/** Stand-in for BidMachine's copy of media3's PlaybackException: a player's error. */
public class PlaybackException extends Exception {
}
