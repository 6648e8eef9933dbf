/*
 * Adapts a DefaultMediaSourceFactory and a Format into a media3 ExtractorsFactory.
 * createExtractors passes both stored values to a static helper on DefaultMediaSourceFactory. The
 * URI-aware overload and both setters hand this instance to static ExtractorFactories helpers.
 */
package unnamed;

import android.net.Uri;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.exoplayer.source.DefaultMediaSourceFactory;
import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.text.SubtitleParser;

import java.util.Map;

public final class MediaSourceExtractorsFactory implements ExtractorsFactory {
    /**
     * Both fields are final, so the setters below cannot rebind them on this instance.
     */
    public final DefaultMediaSourceFactory mediaSourceFactory;
    /**
     * This Format is passed to the extractor helper on every no-argument createExtractors call.
     */
    public final Format format;

    public MediaSourceExtractorsFactory(DefaultMediaSourceFactory defaultMediaSourceFactory, Format format) {
        this.mediaSourceFactory = defaultMediaSourceFactory;
        this.format = format;
    }

    @Override
    public final Extractor[] createExtractors() {
        return DefaultMediaSourceFactory.g3918mYX(this.mediaSourceFactory, this.format);
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorFactories.createExtractors(this, uri, map);
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
        return ExtractorFactories.experimentalSetTextTrackTranscodingEnabled(this, z);
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return ExtractorFactories.setSubtitleParserFactory(this, factory);
    }
}
