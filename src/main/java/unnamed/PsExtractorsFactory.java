/*
 * A stateless singleton media3 ExtractorsFactory. The no-argument form delegates to
 * PsExtractor.FACTORY, and the form that takes a Uri and a response-header map passes itself to
 * ExtractorFactories.createExtractors; the private constructor leaves INSTANCE as the only
 * instance.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.ts.PsExtractor;

import java.util.Map;

public final class PsExtractorsFactory implements ExtractorsFactory {
    public static final PsExtractorsFactory INSTANCE = new PsExtractorsFactory();

    private PsExtractorsFactory() {
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        return PsExtractor.FACTORY.createExtractors();
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorFactories.createExtractors(this, uri, map);
    }
}
