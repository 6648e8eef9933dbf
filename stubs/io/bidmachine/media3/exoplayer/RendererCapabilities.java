package io.bidmachine.media3.exoplayer;

/** Stand-in for BidMachine's copy of media3's RendererCapabilities: the copies only name it and its Listener. */
public interface RendererCapabilities {

    interface Listener {
    }
}
