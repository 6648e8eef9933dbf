package io.bidmachine.rendering.ad.fullscreen;

/** Stand-in for BidMachine rendering's full-screen ad listener (nothing of it is called). */
public interface FullScreenAdListener {
}
