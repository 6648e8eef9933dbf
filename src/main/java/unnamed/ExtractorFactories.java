package unnamed;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;

import java.util.List;
import java.util.Map;

/** The default methods of {@link ExtractorsFactory}, for the factories that forward to them. */
public final class ExtractorFactories {

  private ExtractorFactories() {}

  /** The uri and the response headers change nothing: the factory's own extractors. */
  public static Extractor[] createExtractors(
      ExtractorsFactory factory, Uri uri, Map<String, List<String>> responseHeaders) {
    return factory.createExtractors();
  }
}
