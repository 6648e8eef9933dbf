package unnamed

import java.util.concurrent.CountDownLatch
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * The coroutine `withContext` runs on another dispatcher: the calling thread waits in [joinBlocking]
 * until it completes, then has its value or its failure.
 */
class BlockingCoroutine<T>(context: CoroutineContext, private val uCont: Continuation<T>) :
    AbstractCoroutine2<T>(context, true, true), CoroutineStackFrame {
    private val completed = CountDownLatch(1)

    override val isScopedCoroutine: Boolean get() = true
    override val callerFrame: CoroutineStackFrame? get() = uCont as? CoroutineStackFrame
    override fun getStackTraceElement(): StackTraceElement? = null

    override fun resumeWithResult(state: Any?) = completed.countDown()

    override fun resumeCancellable(state: Any?) = completed.countDown()

    @Suppress("UNCHECKED_CAST")
    fun joinBlocking(): T {
        completed.await()
        return getResultInternal() as T
    }
}
