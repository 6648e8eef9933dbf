/*
 * An ExtractorsFactory for the bidmachine-packaged media3 API that builds Matroska extractors
 * bound to a stored SubtitleParser.Factory. The no-argument form calls MatroskaExtractor.c3s2Bzu1
 * with that factory. The Uri form and both configuration methods pass this object to
 * ExtractorFactories helpers and return whatever those helpers return.
 */
package unnamed;

import android.net.Uri;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.mkv.MatroskaExtractor;
import io.bidmachine.media3.extractor.text.SubtitleParser;

import java.util.Map;

public final class SubtitleExtractorsFactory implements ExtractorsFactory {
    /**
     * Public and final, it is set once in the constructor and handed to every set of extractors
     * that the no-argument form creates.
     */
    public final SubtitleParser.Factory subtitleParserFactory;

    public SubtitleExtractorsFactory(SubtitleParser.Factory factory) {
        this.subtitleParserFactory = factory;
    }

    @Override // io.bidmachine.media3.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        return MatroskaExtractor.c3s2Bzu1(this.subtitleParserFactory);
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
        // The factory returned here comes from the helper; because subtitleParserFactory is final,
        // this object's own field does not change.
        return ExtractorFactories.setSubtitleParserFactory(this, factory);
    }
}
