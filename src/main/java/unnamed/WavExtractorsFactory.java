/*
 * Single shared ExtractorsFactory. The no-argument method returns what WavExtractor.FACTORY
 * creates, and the Uri-and-headers overload passes this factory to
 * ExtractorFactories.createExtractors. The private constructor leaves INSTANCE as the only
 * instance.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.wav.WavExtractor;

import java.util.Map;

/**
 * An {@link ExtractorsFactory} for {@link WavExtractor} instances.
 */
public final class WavExtractorsFactory implements ExtractorsFactory {
  public static final WavExtractorsFactory INSTANCE = new WavExtractorsFactory();

  private WavExtractorsFactory() {}

  @Override
  public final Extractor[] createExtractors() {
    return WavExtractor.FACTORY.createExtractors();
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
    return ExtractorFactories.createExtractors(this, uri, responseHeaders);
  }
}
