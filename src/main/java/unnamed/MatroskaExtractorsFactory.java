/*
 * Singleton ExtractorsFactory whose no-argument form delegates straight to
 * MatroskaExtractor.FACTORY.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mkv.MatroskaExtractor;

import java.util.List;
import java.util.Map;

public final class MatroskaExtractorsFactory implements ExtractorsFactory {
    public static final MatroskaExtractorsFactory INSTANCE = new MatroskaExtractorsFactory();

    private MatroskaExtractorsFactory() {
    }

    @Override
    public final Extractor[] createExtractors() {

        return MatroskaExtractor.FACTORY.createExtractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> headers) {

        // The Uri-and-headers form passes this factory to ExtractorFactories.createExtractors
        // rather than reading the arguments here.
        return ExtractorFactories.createExtractors(this, uri, headers);
    }
}
