package io.bidmachine.media3.exoplayer.source;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.extractor.Extractor;

/** Stand-in for BidMachine's copy of media3's DefaultMediaSourceFactory: for a side-loaded format, one extractor of that format. */
public class DefaultMediaSourceFactory {

    public static Extractor[] g3918mYX(DefaultMediaSourceFactory factory, Format format) {
        return new Extractor[] {new FormatExtractor(format)};
    }

    /** An extractor for one given format. */
    public static final class FormatExtractor implements Extractor {
        public final Format format;

        FormatExtractor(Format format) {
            this.format = format;
        }
    }
}
