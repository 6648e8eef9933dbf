package io.bidmachine.media3.exoplayer.drm;

/** Stand-in for BidMachine's copy of media3's ExoMediaDrm: the copies only name the type. */
public interface ExoMediaDrm {
}
