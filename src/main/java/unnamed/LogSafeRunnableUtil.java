/*
 * Static bridges for a LogSafeRunnable: execute hands it to SafeRunner.runSafely, and logError
 * reports a throwable as a warning through the Logger.
 */
package unnamed;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import io.bidmachine.core.Logger;
import io.bidmachine.internal.utils.LogSafeRunnable;

public final class LogSafeRunnableUtil {
    @CallSuper
    public static void execute(LogSafeRunnable logSafeRunnable) {
        SafeRunner.runSafely(logSafeRunnable);
    }

    @CallSuper
    public static void logError(LogSafeRunnable logSafeRunnable, @NonNull Throwable error) throws Throwable {
        // The runnable argument is not used; only the error is logged.
        Logger.w(error);
    }
}
