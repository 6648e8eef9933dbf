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
        // doInit runs PrefsStore, posts the advertising-id read, registers the bridge plugin and loads
        // the config store; then CoreFacade.loadAds, where Tracker2 logs a StringTable value whose
        // key seed is hidden: StringTable throws.
        assertThrows(StringIndexOutOfBoundsException::class.java) { AppInitializer.init(context) }
        shadowOf(Looper.getMainLooper()).idle()
        // the posted read ran on the main thread, where the advertising-id client refuses: "" is kept
        assertEquals("", DeviceIdProvider.getCachedId(context))

        // forget the id (its key is the hidden, empty one): a second start would read it again
        PrefsCache.getDefaultInstance(context).remove("")
        AppInitializer.init(context)
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(DeviceIdProvider.getCachedId(context))
    }
}
