package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Yields the thread (or thread pool) of the current coroutine dispatcher to other coroutines on
 * the same dispatcher to run if possible.
 */
suspend fun yield() {
    return suspendCoroutineUninterceptedOrReturn { uCont ->
        val context = uCont.context
        context.ensureActive()
        val cont = uCont.intercepted() as? DispatchedContinuation<Unit> ?: return@suspendCoroutineUninterceptedOrReturn Unit
        if (cont.dispatcher.isDispatchNeeded(context)) {
            cont.dispatchYield(context, Unit)
            COROUTINE_SUSPENDED
        } else {
            val yieldContext = YieldContext()
            cont.dispatchYield(context + yieldContext, Unit)
            if (yieldContext.dispatcherWasUnconfined) {
                if (cont.isUnconfinedLoopActive) COROUTINE_SUSPENDED else Unit
            } else COROUTINE_SUSPENDED
        }
    }
}
