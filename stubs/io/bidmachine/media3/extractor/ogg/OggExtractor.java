package io.bidmachine.media3.extractor.ogg;

import io.bidmachine.media3.extractor.Extractor;

/** Stand-in for BidMachine's copy of media3's OggExtractor and its factory method (shaded name). */
public final class OggExtractor implements Extractor {

    private OggExtractor() {
    }

    public static Extractor[] g3918mYX() {
        return new Extractor[] {new OggExtractor()};
    }
}
