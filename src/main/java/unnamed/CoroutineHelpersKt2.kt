/*
 * Runs a suspending block in the caller's thread while the given context's thread state is
 * installed, and wraps flow collectors in a context-bound continuation. The block gets a
 * ContinuationWrapper around the caller's continuation. CollectorAdapter and DiscardingCollector
 * are passed through unchanged.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// Runs the block in the caller's thread with the given context's thread state installed
suspend fun <T, V> startCoroutineOrReturn(
    context: CoroutineContext,
    value: V,
    countOrElement: Any? = ThreadContext.countElements(context),
    block: suspend (V) -> T
): T = suspendCoroutineUninterceptedOrReturn { continuation ->
    val oldState = ThreadContext.updateThreadContext(context, countOrElement)
    try {
        // This returns either the block's result or the suspension marker, which
        // suspendCoroutineUninterceptedOrReturn passes up to suspend the caller.
        block.startCoroutineUninterceptedOrReturn(value, ContinuationWrapper(continuation, context))
    } finally {
        // The finally block restores the previous state even when the block throws or suspends.
        ThreadContext.restoreThreadContext(context, oldState)
    }
}

private fun <T> FlowCollector<T>.asSafeCollector(context: CoroutineContext): FlowCollector<T> = when {
    this is CollectorAdapter || this is DiscardingCollector -> this
    else -> ContextContinuation(this, context)
}

fun <T> contextCollector(collector: FlowCollector<T>, context: CoroutineContext): FlowCollector<T> =
    collector.asSafeCollector(context)
