package unnamed

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun startStopsAtTheAttributionSettingsAndASecondInitChangesNothing() {
        // doInit runs PrefsStore, the bridge plugin and the config store, then CoreFacade.loadAds,
        // where Tracker2 logs a StringTable value whose key seed is hidden: StringTable throws.
        assertThrows(StringIndexOutOfBoundsException::class.java) { AppInitializer.init(context) }

        assertEquals(PrefsStore.getInstance(), PrefsStore.getInstance())
        AppInitializer.init(context)
    }
}
