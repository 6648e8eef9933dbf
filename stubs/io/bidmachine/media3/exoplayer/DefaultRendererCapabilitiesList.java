package io.bidmachine.media3.exoplayer;

import io.bidmachine.media3.common.text.CueGroup;

/** Stand-in for BidMachine's copy of media3's DefaultRendererCapabilitiesList: its factory's text output takes cues and does nothing. */
public final class DefaultRendererCapabilitiesList {

    public static final class Factory {
        public static void g3918mYX(CueGroup cueGroup) {
        }
    }
}
