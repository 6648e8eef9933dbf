package io.bidmachine.media3.extractor;

import android.net.Uri;

import io.bidmachine.media3.extractor.text.SubtitleParser;

import java.util.List;
import java.util.Map;

/** Stand-in for BidMachine's copy of media3's ExtractorsFactory; its defaults stand outside it, as in the SDK's build. */
public interface ExtractorsFactory {
    Extractor[] createExtractors();

    Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders);

    ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean textTrackTranscodingEnabled);

    ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory subtitleParserFactory);
}
