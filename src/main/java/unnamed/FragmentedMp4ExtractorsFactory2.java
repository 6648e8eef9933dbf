/*
 * Supplies media3 extractors from a fragmented-MP4 extractor helper, which is handed the stored
 * subtitle parser factory. The no-argument createExtractors is the only method with its own logic.
 * The URI-aware overload and both configuration setters pass this instance to static
 * ExtractorFactories helpers, and those helpers decide what is returned.
 */
package unnamed;

import android.net.Uri;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.mp4.FragmentedMp4Extractor;
import io.bidmachine.media3.extractor.text.SubtitleParser;

import java.util.Map;

public final class FragmentedMp4ExtractorsFactory2 implements ExtractorsFactory {
    /**
     * The field is final, so setSubtitleParserFactory cannot rebind it on this instance.
     */
    public final SubtitleParser.Factory subtitleParserFactory;

    public FragmentedMp4ExtractorsFactory2(SubtitleParser.Factory factory) {
        this.subtitleParserFactory = factory;
    }

    @Override // io.bidmachine.media3.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        return FragmentedMp4Extractor.g3918mYX(this.subtitleParserFactory);
    }

    @Override // io.bidmachine.media3.extractor.ExtractorsFactory
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorFactories.createExtractors(this, uri, map);
    }

    @Override // io.bidmachine.media3.extractor.ExtractorsFactory
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
        return ExtractorFactories.experimentalSetTextTrackTranscodingEnabled(this, z);
    }

    @Override // io.bidmachine.media3.extractor.ExtractorsFactory
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return ExtractorFactories.setSubtitleParserFactory(this, factory);
    }
}
