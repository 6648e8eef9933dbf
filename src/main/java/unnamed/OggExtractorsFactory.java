/*
 * Supplies Ogg extractors through one shared instance. The no-argument createExtractors delegates
 * to OggExtractor.FACTORY, and the overload that takes a URI and headers forwards this factory to
 * ExtractorFactories.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.ogg.OggExtractor;

import java.util.Map;

/** Factory for {@link OggExtractor}. */
public final class OggExtractorsFactory implements ExtractorsFactory {

  /** Shared instance. */
  public static final OggExtractorsFactory instance = new OggExtractorsFactory();

  /**
   * The private constructor means callers reach the factory through the shared instance field.
   */
  private OggExtractorsFactory() {}

  @Override
  public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
    return ExtractorFactories.createExtractors(this, uri, responseHeaders);
  }

  @Override
  public final Extractor[] createExtractors() {
    return OggExtractor.FACTORY.createExtractors();
  }
}
