/*
 * Wraps a collector so an action runs against a context-bound view of it, then chains into a
 * nested SafeCollector.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class SafeCollector<T>(
    private val collector: FlowCollector<in T>,
    private val safeCollectorCollectJop: suspend FlowCollector<T>.() -> Unit
) : FlowCollector<T> {

    // Runs the action on a context-bound collector, then hands on to a nested SafeCollector.
    suspend fun collect() {
        val contextCollector = ContextCollector(collector, coroutineContext)
        try {
            contextCollector.safeCollectorCollectJop()
        } finally {
            // Runs even when the action throws; in that case the nested collect below is skipped.
            contextCollector.releaseIntercepted()
        }
        val nextCollector = collector
        if (nextCollector is SafeCollector<*>) {
            nextCollector.collect()
        }
    }

    override suspend fun emit(value: T) {
        collector.emit(value)
    }
}
