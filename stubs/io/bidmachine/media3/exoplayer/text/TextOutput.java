package io.bidmachine.media3.exoplayer.text;

import io.bidmachine.media3.common.text.CueGroup;

import java.util.List;

/** Stand-in for BidMachine's copy of media3's TextOutput: takes cues as a group or as a list. */
public interface TextOutput {
    void onCues(CueGroup cueGroup);

    void onCues(List cues);
}
