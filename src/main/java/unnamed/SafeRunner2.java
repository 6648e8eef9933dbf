/*
 * Runs a SafeRunnable, passes any Throwable from onRun to its onThrows and drops whatever onThrows
 * throws in turn; reportError does nothing.
 */
package unnamed;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import io.bidmachine.rendering.utils.SafeRunnable;

public final class SafeRunner2 {

    @CallSuper
    public static void runSafely(SafeRunnable runnable) {
        try {
            runnable.onRun();
        } catch (Throwable throwable) {
            // The nested try stops a failing onThrows from escaping runSafely.
            try {
                runnable.onThrows(throwable);
            } catch (Throwable onThrowsThrowable) {
                // ignored
            }
        }
    }

    public static void reportError(SafeRunnable runnable, @NonNull Throwable throwable) {
    }

}
