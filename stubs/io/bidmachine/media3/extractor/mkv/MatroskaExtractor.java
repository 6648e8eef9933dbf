package io.bidmachine.media3.extractor.mkv;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.text.SubtitleParser;

/** Stand-in for BidMachine's copy of media3's MatroskaExtractor and its factory method (shaded name). */
public final class MatroskaExtractor implements Extractor {
    public final SubtitleParser.Factory subtitleParserFactory;

    private MatroskaExtractor(SubtitleParser.Factory subtitleParserFactory) {
        this.subtitleParserFactory = subtitleParserFactory;
    }

    public static Extractor[] c3s2Bzu1(SubtitleParser.Factory subtitleParserFactory) {
        return new Extractor[] {new MatroskaExtractor(subtitleParserFactory)};
    }
}
