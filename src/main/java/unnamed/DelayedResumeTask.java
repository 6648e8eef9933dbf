/*
 * A Runnable continuation that carries a timeout in milliseconds. When run, it schedules the
 * timeout with TimeoutScheduler, using the Delay from its context, and hands the result to
 * handleTimeout.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.JvmField;

/** Task that fires a timeout for the wrapped continuation when run. */
final class DelayedResumeTask<U, T extends U> extends ResumableContinuation<T> implements Runnable {

    @JvmField public final long timeMillis;

    public DelayedResumeTask(long timeMillis, Continuation<? super U> continuation) {
        super(continuation.getContext(), continuation);
        this.timeMillis = timeMillis;
    }

    @Override
    public void run() {
        handleTimeout(TimeoutScheduler.scheduleTimeout(this.timeMillis, DelayKt.getDelay(getContext()), this));
    }

    @Override
    public String nameString() {
        // Appends the timeout to the inherited name, for example "(timeMillis=500)".
        return super.nameString() + "(timeMillis=" + this.timeMillis + ")";
    }
}
