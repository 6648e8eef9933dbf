/*
 * Unlike media3's FragmentedMp4Extractor, this stub reads no stream; it only keeps the subtitle
 * parser factory it was given.
 */
package io.bidmachine.media3.extractor.mp4;

import androidx.annotation.Nullable;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.text.SubtitleParser;

/** Stand-in for BidMachine's copy of media3's FragmentedMp4Extractor and its factory methods (shaded names). */
public final class FragmentedMp4Extractor implements Extractor {
    @Nullable public final SubtitleParser.Factory subtitleParserFactory;

    private FragmentedMp4Extractor(@Nullable SubtitleParser.Factory subtitleParserFactory) {
        this.subtitleParserFactory = subtitleParserFactory;
    }

    public static Extractor[] c3s2Bzu1() {
        return new Extractor[] {new FragmentedMp4Extractor(null)};
    }

    public static Extractor[] g3918mYX(SubtitleParser.Factory subtitleParserFactory) {
        return new Extractor[] {new FragmentedMp4Extractor(subtitleParserFactory)};
    }
}
