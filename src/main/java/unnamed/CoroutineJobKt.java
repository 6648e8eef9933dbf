/*
 * Helpers around kotlinx coroutine Jobs: creating a completable job from an optional job,
 * cancelling the job found in a CoroutineContext or only its children, and throwing once a job is
 * no longer active. The $default variants follow Kotlin's default-argument pattern, where bit 0 of
 * mask means the caller left the argument out and null is used instead.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

final class CoroutineJobKt {
    public static CompletableJob createHandle$default(Job job, int mask, Object obj) {
        // For example, mask 1 discards whatever job was passed and builds the handle from null.
        if ((mask & 1) != 0) {
            job = null;
        }
        return CoroutineJobKt.createHandle(job);
    }

    public static final CompletableJob createHandle(Job job) {
        return new CoroutineJobImpl(job);
    }

    public static void cancelWith$default(CoroutineContext coroutineContext, CancellationException cancellationException, int mask, Object obj) {
        if ((mask & 1) != 0) {
            cancellationException = null;
        }
        CoroutineJobKt.cancelWith(coroutineContext, cancellationException);
    }

    /**
     * The given handle is wrapped in a DisposeOnCompletionHandler that the job invokes on
     * completion; the returned handle removes that registration.
     */
    public static final DisposableHandle attachCallback(Job job, DisposableHandle disposableHandle) {
        return job.invokeOnCompletion(new DisposeOnCompletionHandler(disposableHandle));
    }

    public static final void cancelWith(CoroutineContext coroutineContext, CancellationException cancellationException) {
        // A context without a Job is left alone, so these calls do nothing outside a job.
        Job job = coroutineContext.get(Job.Key);
        if (job != null) {
            job.cancel(cancellationException);
        }
    }

    public static final void cancelJob(CoroutineContext coroutineContext) {
        Job job = coroutineContext.get(Job.Key);
        if (job != null) {
            CoroutineJobKt.cancelJob(job);
        }
    }

    public static final void cancelJob(Job job) {
        // Only the children are cancelled; the job itself stays active.
        JobKt.cancelChildren(job, null);
    }

    public static final void ensureActive(CoroutineContext coroutineContext) {
        Job job = coroutineContext.get(Job.Key);
        if (job != null) {
            ensureActive(job);
        }
    }

    public static final void ensureActive(Job job) {
        if (!job.isActive()) {
            // getCancellationException carries the reason the job stopped, so the caller unwinds
            // with that cause.
            throw job.getCancellationException();
        }
    }
}
