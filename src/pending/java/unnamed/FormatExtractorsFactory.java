/*
 * ExtractorsFactory bound to one Format fixed at construction: the no-argument form hands that
 * Format to DefaultMediaSourceFactory.g3918mYX, and the Uri-and-headers form passes this factory
 * to ExtractorFactories.createExtractors.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;

import java.util.List;
import java.util.Map;

public final class  FormatExtractorsFactory implements ExtractorsFactory {
    /**
     * Public and final, so callers read the Format directly but it is never replaced.
     */
    public final Format format;

    public FormatExtractorsFactory(final Format  format) {
        this.format = format;

    }

    @Override
    public final Extractor[] createExtractors() {
        return DefaultMediaSourceFactory.g3918mYX(this.format);

    }

    @Override
    public Extractor[] createExtractors(final Uri uri, final Map<String, List<String>> headers) {
        return ExtractorFactories.createExtractors(this, uri, headers);
    }
}
