/*
 * A singleton `ExtractorsFactory` whose extractor list comes from `OggExtractor`. It has a private
 * constructor, so `INSTANCE` is the only instance. The overloaded `createExtractors`, the
 * transcoding setter and the subtitle setter all pass this factory to `ExtractorFactories` helpers
 * and return what those give back.
 */
package unnamed;

import android.net.Uri;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.ogg.OggExtractor;
import io.bidmachine.media3.extractor.text.SubtitleParser;

import java.util.Map;

public final class OggExtractorFactory implements ExtractorsFactory {
   public static final OggExtractorFactory INSTANCE = new OggExtractorFactory();

   private OggExtractorFactory() {
   }

   @Override
   public final Extractor[] createExtractors() {
      // The extractor array comes straight from `OggExtractor.g3918mYX()`.
      return OggExtractor.g3918mYX();
   }

   @Override
   public Extractor[] createExtractors(Uri uri, Map map) {
      // Delegates with this factory, so the URI and response-header variant builds on the
      // no-argument extractor list.
      return ExtractorFactories.createExtractors(this, uri, map);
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
