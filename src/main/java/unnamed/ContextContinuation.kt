package unnamed

import kotlin.coroutines.CoroutineContext

/** Collector that emits to [downstream] with [emitContext]'s thread context installed, without dispatching. */
class ContextContinuation<T>(private val downstream: FlowCollector<T>, private val emitContext: CoroutineContext) :
    FlowCollector<T> {
    private val countOrElement = ThreadContext.countElements(emitContext)
    private val emitDownstream: suspend (T) -> Unit = { downstream.emit(it) }

    override suspend fun emit(value: T) = startCoroutineOrReturn(emitContext, value, countOrElement, emitDownstream)
}
