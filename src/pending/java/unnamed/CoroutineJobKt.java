package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

final class CoroutineJobKt {
    public static CompletableCoroutineJob createHandle$default(CoroutineJob job, int mask, Object obj) {
        if ((mask & 1) != 0) {
            job = null;
        }
        return ContextCheck.createHandle(job);
    }

    public static final CompletableCoroutineJob createHandle(CoroutineJob job) {
        return new CoroutineJobImpl(job);
    }

    public static void cancelWith$default(CoroutineContext coroutineContext, CancellationException cancellationException, int mask, Object obj) {
        if ((mask & 1) != 0) {
            cancellationException = null;
        }
        ContextCheck.cancelWith(coroutineContext, cancellationException);
    }

    public static final DisposableHandle attachCallback(CoroutineJob job, DisposableHandle disposableHandle) {
        return job.invokeOnCompletion(new DisposeOnCompletionHandler(disposableHandle));
    }

    public static final void cancelWith(CoroutineContext coroutineContext, CancellationException cancellationException) {
        CoroutineJob job = coroutineContext.get(CoroutineJob.KEY);
        if (job != null) {
            job.cancel(cancellationException);
        }
    }

    public static final void cancelJob(CoroutineContext coroutineContext) {
        CoroutineJob job = coroutineContext.get(CoroutineJob.KEY);
        if (job != null) {
            ContextCheck.cancelJob(job);
        }
    }

    public static final void ensureActive(CoroutineJob job) {
        if (!job.isActive()) {
            throw job.getCancellationException();
        }
    }
}
