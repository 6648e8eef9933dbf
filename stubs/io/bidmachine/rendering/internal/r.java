package io.bidmachine.rendering.internal;

/** Stand-in for BidMachine rendering's obfuscated pausable part. */
public interface r {
    void pause();
}
