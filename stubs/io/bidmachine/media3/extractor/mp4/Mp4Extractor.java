package io.bidmachine.media3.extractor.mp4;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.text.SubtitleParser;

/** Stand-in for BidMachine's copy of media3's Mp4Extractor and its factory method (shaded name). */
public final class Mp4Extractor implements Extractor {
    public final SubtitleParser.Factory subtitleParserFactory;

    private Mp4Extractor(SubtitleParser.Factory subtitleParserFactory) {
        this.subtitleParserFactory = subtitleParserFactory;
    }

    public static Extractor[] g3918mYX(SubtitleParser.Factory subtitleParserFactory) {
        return new Extractor[] {new Mp4Extractor(subtitleParserFactory)};
    }
}
