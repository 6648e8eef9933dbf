/*
 * Robolectric tests of the analytics core: its start and event creation failing as the code
 * stands, the upload backoff schedule, and which activities count for sessions.
 */
package unnamed

import android.content.Context
import engine.EngineActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun coreStartStopsWhenTheHostLacksTheHiddenPermission() {
        // ServiceLocator demands a permission whose name is hidden (empty), so it is never granted.
        assertThrows(RuntimeException::class.java) { AdManager.initWithContext(context) }
    }

    /**
     * ExceptionInInitializerError means the failure happens in a class's static initializer, so
     * any later use of that class in the same JVM would get NoClassDefFoundError instead.
     */
    @Test
    fun eventsCannotBeCreatedWhileTheirNamePatternIsHidden() {
        // EventBuilder2 builds its event-name pattern from StringTable, whose key seeds are hidden.
        assertThrows(ExceptionInInitializerError::class.java) { AnalyticsEvent(113, "level_up") }
    }

    @Test
    fun uploadsBackOffAfterThreeFailuresAndRecoverOnSuccess() {
        val backoff = RetryBackoff()
        backoff.onFailure()
        backoff.onFailure()
        // The schedule under test: no delay after two failures, 20 s after the third, a two-hour
        // cap after twelve more, then 30 minutes after one success and none after five more.
        assertEquals(0, backoff.currentDelay)

        backoff.onFailure()
        assertEquals(20_000, backoff.currentDelay)
        repeat(12) { backoff.onFailure() }
        assertEquals(2 * 60 * 60 * 1000L, backoff.currentDelay)

        backoff.onSuccess()
        assertEquals(30 * 60 * 1000L, backoff.currentDelay)
        repeat(5) { backoff.onSuccess() }
        assertEquals(0, backoff.currentDelay)
    }

    @Test
    fun sessionsFollowTheActivitiesThatTheManifestDeclares() {
        // get() without setup() builds the activity without driving its lifecycle, so only how the
        // filter judges it is checked.
        val activity = Robolectric.buildActivity(EngineActivity::class.java).get()
        val filter = ManifestActivityFilter(context)

        assertTrue(filter.shouldTrack(activity))
        assertTrue(filter.shouldRequestOnCreate(activity))
    }
}
