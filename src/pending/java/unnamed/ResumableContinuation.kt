package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.jvm.JvmField

open class ResumableContinuation2<T>(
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
        continuation.resumeWith(toResult(result, continuation))
    }

    override fun resumeCancellable(state: Any?) {
        Dispatcher.dispatch(continuation.intercepted(), toResult(state, continuation))
    }
}
