/*
 * Runs a SafeRunnable so that no Throwable escapes: a failure in onRun is passed to onThrows, and
 * anything thrown by onThrows itself is swallowed.
 */
package unnamed

import androidx.annotation.CallSuper
import io.bidmachine.util.SafeRunnable

object SafeRunner {
    @JvmStatic
    @CallSuper
    fun runSafely(runnable: SafeRunnable) {
        try {
            runnable.onRun()
        } catch (e: Throwable) {
            try {
                runnable.onThrows(e)
            } catch (ignore: Throwable) {
                // errors raised by the handler itself are ignored
            }
        }
    }

    @JvmStatic
    @Throws(Throwable::class)
    fun handleThrowable(
        runnable: SafeRunnable?,
        throwable: Throwable,
    ) {
    }
}
