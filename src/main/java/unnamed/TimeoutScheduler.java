package unnamed;

import kotlinx.coroutines.Delay;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.TimeoutCancellationException;

/** Builds the exception a coroutine is cancelled with when its time is up. */
public final class TimeoutScheduler {
    public static Throwable scheduleTimeout(long timeMillis, Delay delay, Job coroutine) {
        return new TimeoutCancellationException("Timed out waiting for " + timeMillis + " ms", coroutine);
    }
}
