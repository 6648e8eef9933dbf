package engine

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.MainApplication

/**
 * The README's start command: boots the manifest's Application under Robolectric, then opens the
 * engine stand-in's Activity. Not one of the tests (its name keeps it out of `mvn test`).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class StartProgram {
    @Test
    fun start() {
        Robolectric.buildActivity(EngineActivity::class.java).setup()
    }
}
