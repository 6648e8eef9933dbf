/*
 * A singleton ExtractorsFactory that only produces FLV extractors. The no-argument method takes
 * its array straight from FlvExtractor.FACTORY.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.flv.FlvExtractor;

import java.util.Map;

/**
 * Creates an array of extractors to consume FLV streams.
 */
public final class FlvExtractorsFactory implements ExtractorsFactory {

  public static final FlvExtractorsFactory INSTANCE = new FlvExtractorsFactory();

  private FlvExtractorsFactory() {}

  @Override
  public final Extractor[] createExtractors() {
    return FlvExtractor.FACTORY.createExtractors();
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
    // Hands this factory, the URI and the headers to ExtractorFactories, which builds the
    // extractors from this factory.
    return ExtractorFactories.createExtractors(this, uri, responseHeaders);
  }
}
