/*
 * Blocks a thread until a coroutine completes: joinBlocking alternates between running the
 * optional event loop and parking, while afterCompletion unparks that thread when completion
 * happens on another one, after which the final state yields the result or rethrows its cause.
 */
package unnamed

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine that blocks the calling thread until it completes.
 */
private class BlockingCoroutine2<T>(
    parentContext: CoroutineContext,
    private val blockedThread: Thread,
    private val eventLoop: EventLoop?
) : AbstractCoroutine<T>(parentContext, true, true) {
    override val isScopedCoroutine: Boolean get() = true

    override fun afterCompletion(state: Any?) {
        // wake up blocked thread
        if (Thread.currentThread() != blockedThread) {
            timeSource()
            LockSupport.unpark(blockedThread)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun joinBlocking(): T {
        timeSource()
        try {
            eventLoop?.incrementUseCount()
            try {
                while (true) {
                    // Thread.interrupted clears the flag; the coroutine is cancelled with the same
                    // exception that is then thrown.
                    if (Thread.interrupted()) {
                        val ex = InterruptedException()
                        cancelWithInterrupt(ex)
                        throw ex
                    }
                    // With no event loop the park has no time limit and ends on unpark, interrupt
                    // or a spurious wake-up.
                    val parkNanos = eventLoop?.processNextEvent() ?: Long.MAX_VALUE
                    // check for completion before parking
                    if (isCompleted()) break
                    timeSource()
                    LockSupport.parkNanos(this, parkNanos)
                }
            } finally {
                eventLoop?.decrementUseCount()
            }
        } finally {
            timeSource()
        }
        // now return the result
        val state = unboxState(takeState())
        (state as? CompletedExceptionally)?.let { throw it.cause }
        return state as T
    }
}
