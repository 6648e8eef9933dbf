/*
 * Suspends the caller for a given number of milliseconds, cancellably, by asking the context's
 * Delay to resume it later.
 */
@file:JvmName("DelayKt")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Delay

suspend fun delay(timeMillis: Long) {
    if (timeMillis <= 0) return // don't delay
    // getResult suspends until the scheduled resume or a cancellation arrives.
    return suspendCoroutineUninterceptedOrReturn { uCont ->
        val cont = CancellableContinuationImpl<Unit>(uCont.intercepted(), 1)
        cont.initCancellability()
        // Long.MAX_VALUE waits forever, so nothing is scheduled.
        if (timeMillis < Long.MAX_VALUE) {
            cont.context.getDelay().scheduleResumeAfterDelay(timeMillis, cont)
        }
        cont.getResult()
    }
}

/**
 * Uses the interceptor when it implements Delay, otherwise defaultDelay().
 */
fun CoroutineContext.getDelay(): Delay = get(ContinuationInterceptor) as? Delay ?: defaultDelay()
