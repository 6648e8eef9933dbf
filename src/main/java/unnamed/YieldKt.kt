/*
 * Suspends the current coroutine so others on its dispatcher may run, first failing if it is no
 * longer active.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.yieldUndispatched

/**
 * Yields the thread (or thread pool) of the current coroutine dispatcher to other coroutines on
 * the same dispatcher to run if possible.
 */
suspend fun yield() {
    return suspendCoroutineUninterceptedOrReturn { uCont ->
        val context = uCont.context
        // Cancellation is reported here even when no suspension follows.
        context.ensureActive()
        // Without a DispatchedContinuation there is no dispatcher to yield to, so it returns at
        // once.
        val cont = uCont.intercepted() as? DispatchedContinuation<Unit> ?: return@suspendCoroutineUninterceptedOrReturn Unit
        if (cont.dispatcher.isDispatchNeeded(context)) {
            cont.dispatchYield(context, Unit)
            COROUTINE_SUSPENDED
        } else {
            val yieldContext = FlagContextElement()
            cont.dispatchYield(context + yieldContext, Unit)
            // When the flag element reports enabled after dispatchYield, the yield runs through
            // yieldUndispatched and suspends only if that returns true.
            if (yieldContext.enabled) {
                if (cont.yieldUndispatched()) COROUTINE_SUSPENDED else Unit
            } else COROUTINE_SUSPENDED
        }
    }
}
