/*
 * Checks helpers over media3, and over BidMachine's copy of it, against what the libraries do
 * themselves. Extractor factories must each give one extractor of their format and pass on any
 * subtitle parser factory or Format they were built with. Load-control and CMCD helpers must
 * bridge the old and new calls and keep media3's defaults. Renderer-capability helpers must pack
 * and unpack flags exactly as RendererCapabilities.create does. Fakes built in the tests
 * (anonymous LoadControl objects, a reflective ExoPlayer proxy, a recording DrmSession and a
 * list-backed cursor) show which calls a helper makes and in what order.
 */
package unnamed

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.RendererCapabilities
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.upstream.Allocator
import androidx.media3.exoplayer.upstream.CmcdConfiguration
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.extractor.flv.FlvExtractor
import androidx.media3.extractor.mkv.MatroskaExtractor
import androidx.media3.extractor.mp4.Mp4Extractor
import androidx.media3.extractor.ogg.OggExtractor
import androidx.media3.extractor.ts.PsExtractor
import androidx.media3.extractor.wav.WavExtractor
import io.bidmachine.media3.common.Format
import io.bidmachine.media3.common.PlaybackException
import io.bidmachine.media3.datasource.DataSpec
import io.bidmachine.media3.exoplayer.drm.DrmSession
import io.bidmachine.media3.exoplayer.offline.DownloadCursor
import io.bidmachine.media3.exoplayer.source.DefaultMediaSourceFactory
import io.bidmachine.media3.extractor.text.SubtitleParser
import java.io.IOException
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import io.bidmachine.media3.exoplayer.ExoPlayer as SdkPlayer
import io.bidmachine.media3.extractor.mkv.MatroskaExtractor as SdkMatroskaExtractor
import io.bidmachine.media3.extractor.mp4.FragmentedMp4Extractor as SdkFragmentedMp4Extractor
import io.bidmachine.media3.extractor.mp4.Mp4Extractor as SdkMp4Extractor
import io.bidmachine.media3.extractor.ogg.OggExtractor as SdkOggExtractor

/** The media copies: extractor factories over media3 and over BidMachine's copy of it, and the helpers that compute. */
@RunWith(RobolectricTestRunner::class)
class MediaTest {

    /**
     * A file URI and a header map go to the two-argument createExtractors to show they don't
     * change which extractor is made.
     */
    private val uri = Uri.parse("file:///clip")
    private val headers = mapOf("Content-Type" to listOf("video/mp4"))
    /**
     * An object of the factory interface that overrides nothing; the tests only check that this
     * same instance reaches the extractor.
     */
    private val parserFactory = object : SubtitleParser.Factory {}

    @Test
    fun media3FactoriesCreateTheExtractorOfTheirFormat() {
        // Maps each media3 factory to the extractor class it must make; single() fails unless
        // exactly one extractor comes back.
        mapOf(
            FlvExtractorsFactory.INSTANCE to FlvExtractor::class.java,
            Mp4ExtractorsFactory.INSTANCE to Mp4Extractor::class.java,
            MatroskaExtractorsFactory.INSTANCE to MatroskaExtractor::class.java,
            OggExtractorsFactory.instance to OggExtractor::class.java,
            PsExtractorsFactory.INSTANCE to PsExtractor::class.java,
            WavExtractorsFactory.INSTANCE to WavExtractor::class.java,
        ).forEach { (factory, type) ->
            assertTrue(type.isInstance(factory.createExtractors().single()))
            // the uri and the headers change nothing
            assertTrue(type.isInstance(factory.createExtractors(uri, headers).single()))
        }
    }

    @Test
    fun sdkFactoriesCreateTheExtractorOfTheirFormatWithTheirParserFactory() {
        val fragmented = FragmentedMp4ExtractorsFactory.INSTANCE.createExtractors().single() as SdkFragmentedMp4Extractor
        // The shared INSTANCE is built without a parser factory, so its extractor holds null.
        assertNull(fragmented.subtitleParserFactory)
        // A factory built with parserFactory passes that same object on to its extractor.
        val fragmentedWithParser = FragmentedMp4ExtractorsFactory2(parserFactory).createExtractors().single()
        assertSame(parserFactory, (fragmentedWithParser as SdkFragmentedMp4Extractor).subtitleParserFactory)
        val mp4 = MediaExtractorsFactory(parserFactory).createExtractors().single() as SdkMp4Extractor
        assertSame(parserFactory, mp4.subtitleParserFactory)
        val matroska = SubtitleExtractorsFactory(parserFactory).createExtractors().single() as SdkMatroskaExtractor
        assertSame(parserFactory, matroska.subtitleParserFactory)
        assertTrue(OggExtractorFactory.INSTANCE.createExtractors().single() is SdkOggExtractor)

        val format = Format()
        // Built with a Format, the factory gives a DefaultMediaSourceFactory.FormatExtractor that
        // holds that very Format.
        val sideLoaded = MediaSourceExtractorsFactory(DefaultMediaSourceFactory(), format).createExtractors().single()
        assertSame(format, (sideLoaded as DefaultMediaSourceFactory.FormatExtractor).format)
    }

    @Test
    @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
    fun loadControlHelpersBridgeTheOldAndTheNewCalls() {
        val calls = mutableListOf<String>()
        // Implements only the deprecated four-argument shouldStartPlayback; it records its
        // arguments and says start once 2_500_000 µs (2.5 s) is buffered without rebuffering.
        val legacy = object : LoadControl {
            override fun getAllocator(): Allocator = DefaultAllocator(true, 1024)

            @Deprecated("old form")
            override fun shouldStartPlayback(bufferedDurationUs: Long, playbackSpeed: Float, rebuffering: Boolean, targetLiveOffsetUs: Long): Boolean {
                calls += "old $bufferedDurationUs $playbackSpeed $rebuffering $targetLiveOffsetUs"
                return bufferedDurationUs >= 2_500_000 && !rebuffering
            }
        }
        val periodId = MediaSource.MediaPeriodId(Any())
        // 3_000_000 is at least 2_500_000 and rebuffering is false, so the answer is true; the
        // record shows that timeline and period id are dropped and the other four arguments reach
        // the old form unchanged.
        assertTrue(LoadControlUtil.shouldStartPlayback(legacy, Timeline.EMPTY, periodId, 3_000_000, 1.5f, false, C.TIME_UNSET))
        assertEquals(listOf("old 3000000 1.5 false ${C.TIME_UNSET}"), calls)

        // Implements only the newer six-argument form and asserts the placeholders that the legacy
        // helper must supply.
        val current = object : LoadControl {
            override fun getAllocator(): Allocator = DefaultAllocator(true, 1024)

            override fun shouldStartPlayback(timeline: Timeline, mediaPeriodId: MediaSource.MediaPeriodId, bufferedDurationUs: Long, playbackSpeed: Float, rebuffering: Boolean, targetLiveOffsetUs: Long): Boolean {
                assertSame(Timeline.EMPTY, timeline)
                assertSame(LoadControl.EMPTY_MEDIA_PERIOD_ID, mediaPeriodId)
                return !rebuffering
            }
        }
        // shouldStartPlaybackLegacy fills in Timeline.EMPTY and EMPTY_MEDIA_PERIOD_ID; rebuffering
        // is true, so the answer is false.
        assertFalse(LoadControlUtil.shouldStartPlaybackLegacy(current, 3_000_000, 1f, true, C.TIME_UNSET))
    }

    @Test
    fun cmcdHelpersGiveMedia3sRequestDefaults() {
        // A request config that overrides nothing, so every answer is the interface default.
        val config = object : CmcdConfiguration.RequestConfig {}
        // getBitrateCeiling gives the same as getRequestedMaximumThroughputKbps for the same
        // throughput, 5_000 here.
        assertEquals(config.getRequestedMaximumThroughputKbps(5_000), CmcdRequestConfigUtil.getBitrateCeiling(config, 5_000))
        // By default that is C.RATE_UNSET_INT, media3's unset value.
        assertEquals(C.RATE_UNSET_INT, CmcdRequestConfigUtil.getBitrateCeiling(config, 5_000))
        // With nothing overridden, the bitrate key is allowed and there are no custom keys.
        assertTrue(CmcdRequestConfigUtil.isKeyAllowed(config, CmcdConfiguration.KEY_BITRATE))
        assertTrue(CmcdRequestConfigUtil.getCustomKeys(config).isEmpty)
    }

    @Test
    fun rendererCapabilityFlagsRoundTripAsMedia3sDo() {
        // combineFlags5 packs format support, adaptive, tunneling, hardware acceleration and
        // decoder support into one int, in that order.
        val flags = RendererCapabilitiesUtil.combineFlags5(
            C.FORMAT_HANDLED,
            RendererCapabilities.ADAPTIVE_SEAMLESS,
            RendererCapabilities.TUNNELING_SUPPORTED,
            RendererCapabilities.HARDWARE_ACCELERATION_SUPPORTED,
            RendererCapabilities.DECODER_SUPPORT_PRIMARY,
        )
        // create is given the same five fields, this time as the raw values 16, 32, 64 and 128, so
        // the two ints must match bit for bit.
        assertEquals(RendererCapabilities.create(C.FORMAT_HANDLED, 16, 32, 64, 128), flags)
        // Each getter masks out its own field and returns the constant that went in.
        assertEquals(C.FORMAT_HANDLED, RendererCapabilitiesUtil.getFormatSupport(flags))
        assertEquals(RendererCapabilities.ADAPTIVE_SEAMLESS, RendererCapabilitiesUtil.getAdaptiveSupport(flags))
        assertEquals(RendererCapabilities.TUNNELING_SUPPORTED, RendererCapabilitiesUtil.getTunnelingFlag(flags))
        assertEquals(RendererCapabilities.HARDWARE_ACCELERATION_SUPPORTED, RendererCapabilitiesUtil.getHardwareAccelerationFlag(flags))
        assertEquals(RendererCapabilities.DECODER_SUPPORT_PRIMARY, RendererCapabilitiesUtil.getPlaybackSupportFlag(flags))

        // combineFlags4 puts audio offload support in fourth place; the zeros leave adaptive and
        // tunneling unset.
        val offload = RendererCapabilitiesUtil.combineFlags4(C.FORMAT_HANDLED, 0, 0, RendererCapabilities.AUDIO_OFFLOAD_SUPPORTED)
        assertEquals(RendererCapabilities.create(C.FORMAT_HANDLED, 0, 0, RendererCapabilities.AUDIO_OFFLOAD_SUPPORTED), offload)
        // getDecoderModeMask returns the offload bits from that packed int.
        assertEquals(RendererCapabilities.AUDIO_OFFLOAD_SUPPORTED, RendererCapabilitiesUtil.getDecoderModeMask(offload))
        // getDefaultFlags gives the format support with every other field zero, as one-argument
        // create does.
        assertEquals(RendererCapabilities.create(C.FORMAT_HANDLED), RendererCapabilitiesUtil.getDefaultFlags(C.FORMAT_HANDLED))
    }

    @Test
    fun formatBeyondTheRenderersCapabilitiesCountsOnlyWhenAllowed() {
        // FORMAT_EXCEEDS_CAPABILITIES counts as supported only when the second argument allows
        // going beyond capabilities.
        val exceeds = RendererCapabilitiesUtil.getDefaultFlags(C.FORMAT_EXCEEDS_CAPABILITIES)
        assertFalse(RendererCapabilitiesUtil.isFormatSupported(exceeds, false))
        assertTrue(RendererCapabilitiesUtil.isFormatSupported(exceeds, true))
        // An unsupported type stays unsupported even when going beyond capabilities is allowed.
        assertFalse(RendererCapabilitiesUtil.isFormatSupported(RendererCapabilitiesUtil.getDefaultFlags(C.FORMAT_UNSUPPORTED_TYPE), true))
    }

    @Test
    fun playerErrorHelpersGiveThePlayersError() {
        val error = ExoPlaybackException.createForSource(IOException("gone"), androidx.media3.common.PlaybackException.ERROR_CODE_IO_UNSPECIFIED)
        // A JDK dynamic proxy answers getPlayerError with the prepared error and every other call
        // with null.
        val player = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ExoPlayer::class.java)) { _, method, _ ->
            if (method.name == "getPlayerError") error else null
        } as ExoPlayer
        // The helper hands back the player's error object itself.
        assertSame(error, ExoPlayerUtil.getPlayerError(player))

        val sdkError = PlaybackException()
        // The SDK player is built from a lambda that returns sdkError, and PlayerErrorUtil gives
        // back that same instance.
        assertSame(sdkError, PlayerErrorUtil.getPlayerError(SdkPlayer { sdkError }))
    }

    @Test
    fun replacingADrmSessionAcquiresTheNewOneBeforeReleasingTheOld() {
        val calls = mutableListOf<String>()
        val old = RecordingSession("old", calls)
        val new = RecordingSession("new", calls)
        // The new session is acquired first, and the old one is released after it.
        DrmSessionUtil.replaceSession(old, new)
        assertEquals(listOf("acquire new", "release old"), calls)
        // A RecordingSession does not report itself as reusable.
        assertFalse(DrmSessionUtil.isSessionReusable(new))
    }

    @Test
    fun replacingADrmSessionByItselfOrByNothingTouchesOnlyWhatIsThere() {
        val calls = mutableListOf<String>()
        val session = RecordingSession("one", calls)
        // Replacing a session with itself acquires and releases nothing.
        DrmSessionUtil.replaceSession(session, session)
        assertEquals(emptyList<String>(), calls)
        // With no old session only the new one is acquired; with no new session (next line) only
        // the old one is released.
        DrmSessionUtil.replaceSession(null, session)
        DrmSessionUtil.replaceSession(session, null)
        assertEquals(listOf("acquire one", "release one"), calls)
    }

    @Test
    fun downloadCursorHelpersMoveAndPlaceTheCursor() {
        // Three rows, so the valid positions are 0 to 2, with -1 before the first and 3 after the
        // last.
        val cursor = ListCursor(count = 3)
        assertTrue(DownloadCursorUtils.isBeforeFirst(cursor))
        // Moving from -1 lands on row 0, which is the first; moveToLast then goes to row 2.
        assertTrue(DownloadCursorUtils.moveToNext(cursor))
        assertTrue(DownloadCursorUtils.isFirst(cursor))
        assertTrue(DownloadCursorUtils.moveToLast(cursor))
        assertTrue(DownloadCursorUtils.isLast(cursor))
        // From row 2 the next position is 3, which moveToPosition clamps to count and reports as
        // false.
        assertFalse(DownloadCursorUtils.moveToNext(cursor))
        assertTrue(DownloadCursorUtils.isAfterLast(cursor))
        // Moving back from 3 lands on row 2 again.
        assertTrue(DownloadCursorUtils.moveToPrevious(cursor))
        assertEquals(2, cursor.position)
    }

    @Test
    fun cacheKeyIsTheSpecsKeyElseItsUri() {
        // A spec with a key gives that key; a null key falls back to the URI's string form.
        assertEquals("clip-1", CacheKeys.keyOf(DataSpec(uri, "clip-1")))
        assertEquals("file:///clip", CacheKeys.keyOf(DataSpec(uri, null)))
    }

    /**
     * Appends "acquire" or "release" with its name to the shared list, so a test can read the
     * order of calls.
     */
    private class RecordingSession(private val name: String, private val calls: MutableList<String>) : DrmSession {
        override fun acquire(eventDispatcher: Any?) {
            calls += "acquire $name"
        }

        override fun release(eventDispatcher: Any?) {
            calls += "release $name"
        }
    }

    /** A cursor over [count] rows, before the first at -1 and after the last at [count], as Android's cursors are. */
    private class ListCursor(private val count: Int) : DownloadCursor {
        /**
         * Starts before the first row, as a fresh Android cursor does.
         */
        private var at = -1

        override fun getCount() = count

        override fun getPosition() = at

        override fun moveToPosition(position: Int): Boolean {
            // Out-of-range targets are clamped to -1 or count; for example, with count 3,
            // moveToPosition(5) sets 3, and only 0 to count - 1 return true.
            at = position.coerceIn(-1, count)
            return position in 0 until count
        }
    }
}
