/*
 * Stateless singleton ExtractorsFactory that produces fragmented-MP4 extractors. The variants for
 * URI and headers, text transcoding and subtitle parser are forwarded to ExtractorFactories
 * helpers, with this factory passed in.
 */
package unnamed;

import android.net.Uri;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.mp4.FragmentedMp4Extractor;
import io.bidmachine.media3.extractor.text.SubtitleParser;

import java.util.Map;

public final class FragmentedMp4ExtractorsFactory implements ExtractorsFactory {

  public static final FragmentedMp4ExtractorsFactory INSTANCE = new FragmentedMp4ExtractorsFactory();

  /**
   * The private constructor leaves INSTANCE as the only instance.
   */
  private FragmentedMp4ExtractorsFactory() {}

  @Override
  public final Extractor[] createExtractors() {
    return FragmentedMp4Extractor.c3s2Bzu1();
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
    // uri and responseHeaders are not inspected here; the helper receives them together with this
    // factory.
    return ExtractorFactories.createExtractors(this, uri, responseHeaders);
  }

  @Override
  public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
    return ExtractorFactories.experimentalSetTextTrackTranscodingEnabled(this, enabled);
  }

  @Override
  public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
    return ExtractorFactories.setSubtitleParserFactory(this, factory);
  }
}
