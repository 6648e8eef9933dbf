/*
 * Wraps an upstream flow so the handler runs once after collection. If upstream throws, the
 * handler gets the error and an abort collector, and the original error is rethrown. If upstream
 * completes normally, the handler gets null and a context-checking collector.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class CatchFlow<T>(
    private val outerFlow : SuspendFlow<T>,
    private val handler : suspend FlowCollector<T>.(Throwable?) -> Unit
) : SuspendFlow<T> {
    override suspend fun collect(collector: FlowCollector<in T>) {
        try {
            outerFlow.collect(collector)
        } catch ( ex: Throwable ) {
            // The handler runs against a collector that rethrows the failure on emit.
            catchWithHandlerOn(AbortFlowException(ex), ex)
            throw ex
        }

        val intercepted = ContextCollector(collector, coroutineContext)
        try {
            handler.invoke(intercepted, null )
        } finally {
            intercepted.releaseIntercepted()
        }
    }

    private suspend fun catchWithHandlerOn(abort: AbortFlowException<T>, ex: Throwable) {
        try {
            handler(abort, ex)
        } catch (e: Throwable) {
            // The identity check keeps a rethrown original from being added as suppressed to
            // itself.
            if (ex !== e) {
                e.addSuppressed(ex)
            }
            throw e
        }
    }
}
