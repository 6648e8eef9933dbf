package unnamed;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;

import io.bidmachine.media3.extractor.text.SubtitleParser;

import java.util.List;
import java.util.Map;

/**
 * The default methods of {@link ExtractorsFactory} and of BidMachine's copy of it, for the
 * factories that forward to them.
 */
public final class ExtractorFactories {

  private ExtractorFactories() {}

  /** The uri and the response headers change nothing: the factory's own extractors. */
  public static Extractor[] createExtractors(
      ExtractorsFactory factory, Uri uri, Map<String, List<String>> responseHeaders) {
    return factory.createExtractors();
  }

  /** The uri and the response headers change nothing: the factory's own extractors. */
  public static io.bidmachine.media3.extractor.Extractor[] createExtractors(
      io.bidmachine.media3.extractor.ExtractorsFactory factory,
      Uri uri,
      Map<String, List<String>> responseHeaders) {
    return factory.createExtractors();
  }

  /** A factory that doesn't transcode text tracks ignores the switch and stays as it is. */
  public static io.bidmachine.media3.extractor.ExtractorsFactory
      experimentalSetTextTrackTranscodingEnabled(
          io.bidmachine.media3.extractor.ExtractorsFactory factory,
          boolean textTrackTranscodingEnabled) {
    return factory;
  }

  /** A factory that parses no subtitles ignores the parser factory and stays as it is. */
  public static io.bidmachine.media3.extractor.ExtractorsFactory setSubtitleParserFactory(
      io.bidmachine.media3.extractor.ExtractorsFactory factory,
      SubtitleParser.Factory subtitleParserFactory) {
    return factory;
  }
}
