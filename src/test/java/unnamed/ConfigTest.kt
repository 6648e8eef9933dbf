/*
 * Covers remote configuration, starting with parsing a server answer into entries read by key
 * through typed getters. It also checks that a parsed payload survives a Parcel and that a stored
 * timestamp governs staleness. Further tests cover ConfigManager's ad-ready and tracker state,
 * AnalyticsTracker readiness driven by the refresh interval, and the sync and settings startup
 * paths. Each test clears the default PrefsCache store first, so values written by one test do not
 * carry over.
 */
package unnamed

import android.content.Context
import android.os.Looper
import android.os.Parcel
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConfigTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /** PrefsCache keeps its stores across tests, and the hidden (empty) key is everyone's. */
    @Before
    fun clearSharedStore() {
        PrefsCache.getDefaultInstance(context).apply { clear(); commit() }
    }

    /**
     * Builds the JSON shape parseResponse reads: data.title and data.section.items, with one item
     * per pair whose thumbnail is the key and whose category is the value. For example,
     * answer("level" to "3") gives items [{"thumbnail":"level","category":"3"}], and answer()
     * gives an empty list.
     */
    private fun answer(vararg items: Pair<String, String>): JSONObject {
        // Keys and values are pasted into the JSON text unescaped, so they must not contain quotes
        // or backslashes.
        val list = items.joinToString(",") { """{"thumbnail":"${it.first}","category":"${it.second}"}""" }
        return JSONObject("""{"data":{"title":"t","section":{"heading":"h","items":[$list]}}}""")
    }

    @Test
    fun configEntriesAreLookedUpByKeyWithTheirTypedGetters() {
        val manager = RemoteConfigManager()
        // "level" appears twice, first 3 and then 7, and the next assertion reads "7", so the
        // later item wins.
        manager.updateConfig(RequestBuilder.parseResponse(context, answer("level" to "3", "speed" to "1.5", "level" to "7", "name" to "x")))

        assertEquals("7", manager.getEntryValue(context, "level"))
        assertEquals(7, manager.getIntValue(context, "level"))
        assertEquals(1.5f, manager.getFloatValue(context, "speed"), 0f)
        // "x" is not a number, so the int getter falls back to -1.
        assertEquals(-1, manager.getIntValue(context, "name"))
        // A key with no entry reads as an empty string rather than null.
        assertEquals("", manager.getEntryValue(context, "missing"))
        // an entry is "on" when it equals the hidden true value (empty), which a non-empty entry never does
        assertFalse(manager.isEntryTrue(context, "level"))
    }

    @Test
    fun aParsedConfigKeepsItsTitleThroughAParcel() {
        val parcel = Parcel.obtain()
        RequestBuilder.parseResponse(context, answer())!!.writeToParcel(parcel, 0)
        // The parcel must be rewound to position 0 after writing, or MediaPayload would start
        // reading at the end of the data.
        parcel.setDataPosition(0)

        assertEquals("t", MediaPayload(parcel).title)
        // Returns the parcel to the pool once the read is done.
        parcel.recycle()
    }

    @Test
    fun staleUntilAnUpdateIsStoredAndAfterARestartOfTheStore() {
        // Each check uses a fresh RemoteConfigManager, so staleness comes from stored state rather
        // than an instance field: stale before any update, fresh after updateTimestamp.
        assertTrue(RemoteConfigManager().isStale(context))

        RemoteConfigManager().updateTimestamp(context)

        assertFalse(RemoteConfigManager().isStale(context))
    }

    @Test
    fun adReadyHoldsOfflineAndTheTrackerStopsOnRelease() {
        // ConfigManager is a singleton, and the status set to 3 is read back unchanged through
        // getStatus.
        val manager = ConfigManager.getInstance()
        manager.init(context)
        manager.setStatus(3)

        assertTrue(manager.isAdReady())
        assertEquals(3, manager.getStatus())
        assertTrue(manager.isTrackerEnabled())
        // release turns the tracker off, and the next assertion checks exactly that.
        manager.release()
        assertFalse(manager.isTrackerEnabled())
    }

    @Test
    fun trackerIsReadyOnceTheConfigGaveARefreshInterval() {
        AnalyticsTracker.getInstance().init(context)
        // Readiness follows the interval stored through RemoteConfigManager's singleton: 0 leaves
        // the tracker not ready, and 60 makes it ready.
        RemoteConfigManager.getInstance().setRefreshIntervalSeconds(context, 0)
        assertFalse(AnalyticsTracker.getInstance().isReady)

        RemoteConfigManager.getInstance().setRefreshIntervalSeconds(context, 60)

        assertTrue(AnalyticsTracker.getInstance().isReady)
    }

    @Test
    fun syncSendsNothingWhileTheNetworkPermissionNameIsHidden() {
        val server = MockWebServer()
        server.start()
        // The config address reaches ConfigFetcher through a system property that points at the
        // mock server. It is cleared in finally so it cannot leak into other tests.
        System.setProperty(StringKeys.CONFIG_URLS_PROPERTY, server.url("/config").toString())
        try {
            ConfigFetcher(context).reset()
            // Runs whatever reset posted to the main looper before the server's request count is
            // read.
            shadowOf(Looper.getMainLooper()).idle()

            assertEquals(0, server.requestCount)
        } finally {
            System.clearProperty(StringKeys.CONFIG_URLS_PROPERTY)
            server.shutdown()
        }
    }

    @Test
    fun settingsStartCollidesOnTheHiddenPreferenceKeyAndAnswersDefaults() {
        // ConfigFetcher keeps the server address under the hidden (empty) key of the default
        // preferences, where SessionCounter then reads its launch count as a number.
        assertThrows(ClassCastException::class.java) { SettingsManager.getInstance().init(context) }

        // Even after init has failed, the getters answer their defaults: "" for a string and -1
        // for an int.
        assertEquals("", SettingsManager.getInstance().getString("level"))
        assertEquals(-1, SettingsManager.getInstance().getInt("level"))
    }
}
