package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive

/**
 * Collector that a flow's own code emits to: each value must come from the coroutine that collects
 * ([collectContext]), which must still be active, before it goes on to [collector].
 */
class ContextCollector<T>(private val collector: FlowCollector<in T>, private val collectContext: CoroutineContext) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        val emitContext = coroutineContext
        emitContext.ensureActive()
        check(emitContext.minusKey(Job) == collectContext.minusKey(Job)) {
            "Flow invariant is violated: emission from another coroutine is not allowed " +
                "(collected in $collectContext, emitted in $emitContext)"
        }
        collector.emit(value)
    }

    /** Ends the collector's use; it holds no intercepted continuation of its own, so nothing is left to free. */
    fun releaseIntercepted() {}
}
