/*
 * Coroutine that wraps a caller's continuation and hands completion back to it. resumeWithResult
 * resumes it directly, while resumeCancellable dispatches it through its interceptor. It reports
 * itself as scoped and exposes the wrapped continuation as its caller frame, so stack traces chain
 * through it.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.jvm.JvmField

open class ResumableContinuation<T>(
    context: CoroutineContext,
    @JvmField val continuation: Continuation<T>,
) : AbstractCoroutine2<T>(context, true, true),
    CoroutineStackFrame {
    final override val isScopedCoroutine: Boolean
        get() = true
    final override val callerFrame: CoroutineStackFrame?
        get() = continuation as? CoroutineStackFrame

    final override fun getStackTraceElement(): StackTraceElement? = null

    override fun resumeWithResult(result: Any?) {
        // toResult hands back a Result in its unboxed form (the value, or its failure); Result.success keeps that form
        continuation.resumeWith(Result.success(CompletionStateKt.toResult(result, continuation)) as Result<T>)
    }

    override fun resumeCancellable(state: Any?) {
        // intercepted() gets the continuation wrapped by the context's interceptor, so resumption
        // goes through that dispatcher.
        Dispatcher.dispatch(continuation.intercepted(), CompletionStateKt.toResult(state, continuation))
    }
}
