/*
 * ExtractorsFactory that keeps a subtitle parser factory and builds MP4 extractors with it. The
 * no-argument createExtractors calls an Mp4Extractor helper with that factory. The other three
 * overrides delegate to ExtractorFactories and pass this instance along.
 */
package unnamed;

import android.net.Uri;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.mp4.Mp4Extractor;
import io.bidmachine.media3.extractor.text.SubtitleParser;

import java.util.Map;

public final class MediaExtractorsFactory implements ExtractorsFactory {
    /**
     * The only state; set once and used on every no-argument createExtractors call.
     */
    public final SubtitleParser.Factory subtitleParserFactory;

    public MediaExtractorsFactory(SubtitleParser.Factory subtitleParserFactory) {
        this.subtitleParserFactory = subtitleParserFactory;
    }

    @Override // io.bidmachine.media3.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        return Mp4Extractor.g3918mYX(this.subtitleParserFactory);
    }

    @Override // io.bidmachine.media3.extractor.ExtractorsFactory
    public Extractor[] createExtractors(Uri uri, Map map) {
        // uri and map are passed through unchanged, together with this factory.
        return ExtractorFactories.createExtractors(this, uri, map);
    }

    @Override // io.bidmachine.media3.extractor.ExtractorsFactory
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
        // Returns whatever ExtractorFactories returns; subtitleParserFactory is final, so this
        // instance's own field cannot be reassigned by the call.
        return ExtractorFactories.experimentalSetTextTrackTranscodingEnabled(this, enabled);
    }

    @Override // io.bidmachine.media3.extractor.ExtractorsFactory
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        // Because the field is final, a new parser factory can only take effect through the object
        // that the helper returns.
        return ExtractorFactories.setSubtitleParserFactory(this, factory);
    }
}
