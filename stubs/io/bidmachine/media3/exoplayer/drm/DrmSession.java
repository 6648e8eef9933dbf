package io.bidmachine.media3.exoplayer.drm;

import androidx.annotation.Nullable;

/** Stand-in for BidMachine's copy of media3's DrmSession: a session is acquired and released (the copies pass no event dispatcher). */
public interface DrmSession {
    void acquire(@Nullable Object eventDispatcher);

    void release(@Nullable Object eventDispatcher);
}
