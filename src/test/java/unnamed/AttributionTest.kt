/*
 * Exercises the attribution and startup path against Robolectric's application and main looper. It
 * covers the facts CoreFacade stores and its listener, the attribution poller's rescheduling,
 * forwarding through AttributionManager to a MockWebServer, risk-control startup with the install
 * id, and payload encryption. Each test first empties the default PrefsCache store, because that
 * store outlives a single test.
 */
package unnamed

import android.content.Context
import android.os.Looper
import com.android.risk_ctrl_sdk.api.RiskSdk
import okhttp3.mockwebserver.MockWebServer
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
import java.util.HashMap
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AttributionTest {

    /**
     * The Robolectric application, passed wherever this file needs a Context.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    /** PrefsCache keeps its stores across tests, and the hidden (empty) key is everyone's. */
    @Before
    fun clearSharedStore() {
        PrefsCache.getDefaultInstance(context).apply { clear(); commit() }
    }

    @Test
    fun factsSetByTheAppAreAnsweredAndAOneTimeListenerHearsThemOnce() {
        // Counts onComplete calls. The listener is registered with false before any config is set,
        // so the count of 1 after two identical setConfig calls shows it is heard once and not
        // again on the repeat.
        var heard = 0
        CoreFacade.addListener(object : SdkConstants.SdkCallback {
            override fun onComplete() {
                heard++
            }
        }, false)

        CoreFacade.setConfig("token", "session", "link", "build", "channel", "region")
        CoreFacade.setConfig("token", "session", "link", "build", "channel", "region")

        // Traces the argument order: the first argument ("token") comes back as sessionToken, the
        // second as sessionId, the third as appId, and the fifth and sixth as channel and region.
        // The fourth ("build") is not read back here.
        assertEquals(listOf("session", "channel", "region", "link", "token"),
            listOf(CoreFacade.sessionId, CoreFacade.channel, CoreFacade.region, CoreFacade.appId, CoreFacade.sessionToken))
        assertTrue(CoreFacade.isAdsReady)
        assertEquals(1, heard)
    }

    @Test
    fun pollingRunsEverySecondUntilAnAttributionIsKept() {
        val looper = shadowOf(Looper.getMainLooper())
        val tracker = Tracker2()
        AttributionPoller(tracker).start()
        // After one second of looper time a poller whose tracker has no attribution still has a
        // task queued, so it has rescheduled itself.
        looper.idleFor(1, TimeUnit.SECONDS)
        assertTrue(looper.nextScheduledTaskTime.toMillis() > 0)

        val attributed = Tracker2()
        attributed.setUserInfo("adid", "network", "", "", "", "")
        // With an adid and network set, starting a poller leaves the next scheduled time
        // unchanged, so nothing new was queued.
        val before = looper.nextScheduledTaskTime
        AttributionPoller(attributed).start()
        assertEquals(before, looper.nextScheduledTaskTime)
    }

    @Test
    fun forwardingStartsAndSkipsAnAttributionWithoutHost() {
        val server = MockWebServer()
        server.start()
        // -1 is a sentinel that only the init callback overwrites; reading 1 afterwards shows the
        // callback ran and reported a start.
        var result = -1
        try {
            AttributionManager.initialize(context, SdkConfig2.Builder().setHost(server.url("/").toString()).build(),
                object : AnalyticsSink {
                    override val appId = "user"
                    override val sessionId = "token"
                    override fun track(eventName: String, params: HashMap<String, String>) {}
                }, object : InitCallback {
                    override fun onInitResult(started: Int) {
                        result = started
                    }
                })
            // These parts carry only ms and no host, and the zero request count below shows
            // nothing reached the server.
            AttributionManager.submitAttribution(UriParts.Builder().setMs("network").build())

            assertEquals(1, result)
            assertEquals(0, server.requestCount)
            // a host is set: the request is built, and its hidden (empty) header name stops it
            assertThrows(IllegalArgumentException::class.java) {
                AttributionManager.submitAttribution(UriParts.Builder().setHost(server.url("/a").toString()).build())
            }
        } finally {
            // Shutting down in finally frees the server's port even when an assertion fails.
            server.shutdown()
        }
    }

    @Test
    fun riskControlStartsWithTheInstallIdAndJoinsTheBridge() {
        RiskControlInitializer.init(context)

        // getOrCreateId is called after init, so equality shows init handed RiskSdk the same id
        // that a later lookup returns.
        assertEquals(DeviceIdProvider.getOrCreateId(context), RiskSdk.configuredUuid())
        // Rules out both sides being equal only because neither was set.
        assertFalse(RiskSdk.configuredUuid().isNullOrEmpty())
    }

    @Test
    fun anEncryptionThatFailsHandsOnNoPlaintext() {
        // the AES key, IV and names are hidden (empty), so the payload's encryption fails
        assertEquals("", CryptoHelper2.encrypt("device=1"))
    }
}
