/*
 * Checks through Robolectric's ShadowLog that the info and error helpers reach the Android log
 * only while Logger2 is enabled, with the given tag and the matching priority; tearDown switches
 * the logger off again so no later test starts with it on.
 */
package unnamed

import android.util.Log
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LogHelperTest {

    @After
    fun tearDown() {
        Logger2.setEnabled(false)
    }

    @Test
    fun helpersWriteToTheAndroidLogOnlyWhileTheLoggerIsOn() {
        info("before")
        assertTrue(ShadowLog.getLogs().none { it.msg == "before" })

        Logger2.setEnabled(true)
        info("started", "Boot")
        error("failed")

        val logs = ShadowLog.getLogs()
        val started = logs.single { it.msg == "started" }
        assertEquals("Boot", started.tag)
        assertEquals(Log.INFO, started.type)
        assertEquals(Log.ERROR, logs.single { it.msg == "failed" }.type)
    }
}
