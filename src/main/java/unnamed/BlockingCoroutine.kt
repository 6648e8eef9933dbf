package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * The coroutine `withContext` runs on another dispatcher. [joinBlocking] hands back its value or
 * its failure when it has already completed; otherwise the caller suspends, and the completion
 * resumes it on the caller's own dispatcher.
 */
class BlockingCoroutine<T>(context: CoroutineContext, private val uCont: Continuation<T>) :
    AbstractCoroutine2<T>(context, true, true), CoroutineStackFrame {
    // 0: undecided, 1: the caller suspended, 2: completed before the caller asked
    private val decision = AtomicInteger(0)

    override val isScopedCoroutine: Boolean get() = true
    override val callerFrame: CoroutineStackFrame? get() = uCont as? CoroutineStackFrame
    override fun getStackTraceElement(): StackTraceElement? = null

    @Suppress("UNCHECKED_CAST")
    override fun resumeWithResult(state: Any?) {
        if (!decision.compareAndSet(0, 2)) uCont.intercepted().resumeWith(runCatching { getResultInternal() as T })
    }

    override fun resumeCancellable(state: Any?) = resumeWithResult(state)

    fun joinBlocking(): Any? = if (decision.compareAndSet(0, 1)) COROUTINE_SUSPENDED else getResultInternal()
}
