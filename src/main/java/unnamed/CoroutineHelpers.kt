/*
 * Starts suspend blocks directly on the caller's thread without dispatching, and turns their
 * outcome into either COROUTINE_SUSPENDED or a returned value. The two run helpers pass a finished
 * result through processResult, map the waiting-for-children state to suspended and unwrap a
 * normal state; runOrTimeout also lets a timeout raised by this coroutine return quietly.
 * startCoroutineWithContext instead calls the function with the completion's thread context
 * installed and delivers the outcome to the completion itself. The Suppress annotation permits use
 * of internal kotlinx.coroutines members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN as PENDING
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException

internal fun <T, R> ResumableContinuation<T>.runUndispatched(value: R, block: suspend R.() -> T): Any? {
    // An exception thrown synchronously by the block is wrapped as CompletedExceptionally, so it
    // goes through processResult like any other completion.
    val result = try {
        block.startCoroutineUninterceptedOrReturn(value, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = processResult(result)
    return when (state) {
        // Waiting for children means the final outcome is not known yet, so the caller is told to
        // suspend.
        PENDING -> COROUTINE_SUSPENDED
        is CompletedExceptionally -> throw state.cause
        else -> unwrap(state)
    }
}

internal fun <R, T> Function2<R, Continuation<T>, Any?>.startCoroutineWithContext(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        // The context is installed before the call and restored in finally, even if the function
        // throws.
        val oldValue = ThreadContext.updateThreadContext(context, null)
        try {
            this(receiver, actualCompletion)
        } finally {
            ThreadContext.restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A synchronous failure goes to the completion instead of propagating to the caller.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // On suspension, the function resumes the completion itself later.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(result as T))
    }
}

internal fun <T, R> ResumableContinuation<T>.runOrTimeout(value: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(value, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = processResult(result)
    if (state === PENDING) return COROUTINE_SUSPENDED
    // A timeout of this coroutine itself is not rethrown
    if (state is CompletedExceptionally) {
        val e = state.cause
        // Rethrows any cause except a timeout raised by this same coroutine.
        if (!(e is TimeoutCancellationException && e.coroutine === this))
            throw e
        // For this coroutine's own timeout, an exception produced by the block is still thrown;
        // otherwise the raw block result is returned.
        if (result is CompletedExceptionally) throw result.cause
        return result
    }
    return unwrap(state)
}
