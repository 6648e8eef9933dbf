package unnamed

import android.content.Context
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun startRunsUntilTheAttributionSettingsAndASecondInitChangesNothing() {
        PrefsCache.getDefaultInstance(context).remove("")
        // doInit runs PrefsStore, hands the advertising-id read to a worker thread, registers the
        // bridge plugin and loads the config store; then CoreFacade.loadAds, where Tracker2 logs a
        // StringTable value whose key seed is hidden: StringTable throws.
        assertThrows(StringIndexOutOfBoundsException::class.java) { AppInitializer.init(context) }
        shadowOf(Looper.getMainLooper()).idle()
        // off the main thread the advertising-id client answers, and its id is kept
        val deadline = System.currentTimeMillis() + 5000
        while (DeviceIdProvider.getCachedId(context) == null && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals("00000000-0000-0000-0000-000000000000", DeviceIdProvider.getCachedId(context))

        // forget the id (its key is the hidden, empty one): a second start would read it again
        PrefsCache.getDefaultInstance(context).remove("")
        AppInitializer.init(context)
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(DeviceIdProvider.getCachedId(context))
    }
}
