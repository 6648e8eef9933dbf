package io.bidmachine.media3.extractor.text;

/** Stand-in for BidMachine's copy of media3's SubtitleParser: the copies only hand on its Factory. */
public interface SubtitleParser {

    interface Factory {
    }
}
