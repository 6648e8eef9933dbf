/*
 * Dispatches a coroutine task according to a resume mode. Depending on the mode, it hands the task
 * to the delegate's dispatcher, runs it on the current thread's unconfined event loop, or resumes
 * the delegate directly with the task's stored result. dispatch chooses the path. resumeWithMode
 * builds a Result from the task state, and on the undispatched path it resumes inside the
 * continuation's thread context. runUnconfinedEventLoop drains queued unconfined work. The mode
 * helpers at the end classify modes as cancellable or reusable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.DispatchedTask as DispatchTask
import kotlinx.coroutines.ThreadLocalEventLoop
import kotlinx.coroutines.internal.DispatchedContinuation

internal fun <T> DispatchTask<T>.dispatch(mode: Int) {
    val delegate = delegate
    val undispatched = mode == 4
    // The dispatcher is used only when the mode is not 4, the delegate is a
    // DispatchedContinuation, and the requested mode agrees with the task's own resumeMode on
    // cancellability. Otherwise the delegate is resumed in place.
    if (!undispatched && delegate is DispatchedContinuation<*> && mode.isCancellableMode == resumeMode.isCancellableMode) {
        @Suppress("UNCHECKED_CAST")
        val dispatcher = (delegate as DispatchedContinuation<T>).dispatcher
        val context = delegate.context
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, this)
        } else {
            // When no dispatch is needed, the task runs on this thread's event loop instead of
            // being posted to the dispatcher.
            runUnconfinedEventLoop()
        }
    } else {
        resumeWithMode(delegate, undispatched)
    }
}

internal fun <T> DispatchTask<T>.resumeWithMode(delegate: Continuation<T>, undispatched: Boolean) {
    // takeState is read once here. The state becomes a failure if it holds an exceptional result,
    // otherwise a success with the extracted value.
    val state = takeState()
    val exception = getExceptionalResult(state)
    val result: Result<T> = when {
        exception != null -> Result.failure(exception)
        else -> Result.success(getSuccessfulResult(state))
    }

    if (undispatched) {
        val dispatched = delegate as DispatchedContinuation<T>
        // The undispatched path resumes the inner continuation directly, using the wrapper's
        // thread-context element.
        val continuation = dispatched.continuation
        val countOrElement = dispatched.countOrElement
        val context = continuation.context
        // Resume inside the continuation's thread context and restore it afterwards
        val oldValue = ThreadContext.updateThreadContext(context, countOrElement)
        val undispatchedCompletion = if (oldValue !== ThreadContext.NO_THREAD_ELEMENTS) {
            ContextUpdater.updateScope(continuation, context, oldValue)
        } else {
            null
        }
        try {
            dispatched.continuation.resumeWith(result)
        } finally {
            // The thread context is restored when no completion was recorded, or when the recorded
            // completion still asks for restoration.
            if (undispatchedCompletion == null || undispatchedCompletion.needsContextRestore()) {
                ThreadContext.restoreThreadContext(context, oldValue)
            }
        }
    } else {
        delegate.resumeWith(result)
    }
}

private fun DispatchTask<*>.runUnconfinedEventLoop() {
    val eventLoop = ThreadLocalEventLoop.eventLoop
    when {
        // If an unconfined loop is already running on this thread, the task is queued on it
        // instead of being resumed in a nested call.
        eventLoop.isUnconfinedLoopActive ->
            eventLoop.dispatchUnconfined(this)
        else -> {
            // The use count is raised before running and lowered in finally, so it stays balanced
            // even when resuming throws.
            eventLoop.incrementUseCount(unconfined = true)
            try {
                resumeWithMode(delegate, true)
                // Runs each unconfined event queued while the task ran, until
                // processUnconfinedEvent returns false.
                while (eventLoop.processUnconfinedEvent()) {}
            } catch (e: Throwable) {
                handleFatalException(e, null)
            } finally {
                eventLoop.decrementUseCount(unconfined = true)
            }
        }
    }
}

internal val Int.isReusableMode: Boolean
    /**
     * Mode 2 counts as reusable and, per isCancellableMode below, also as cancellable.
     */
    inline get() = this == 2

internal val Int.isCancellableMode: Boolean
    inline get() = this == 1 || this == 2
