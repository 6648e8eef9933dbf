/*
 * Runs coroutine tasks and delays on a Handler's looper: dispatch posts each block to its queue,
 * and a delay posts a Runnable that resumes the continuation.
 */
package unnamed

import android.os.Handler
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** Dispatcher that runs its tasks and delays through [handler] (the main-thread dispatcher). */
class HandlerDispatcher(private val handler: Handler, private val name: String? = null) : DelayedDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = Runnable { continuation.resume(Unit) }
        handler.postDelayed(block, timeMillis)
        // Removing that same Runnable on cancellation keeps a cancelled delay from resuming later.
        continuation.invokeOnCancellation { handler.removeCallbacks(block) }
    }

    override fun toString(): String = name ?: handler.toString()
}
