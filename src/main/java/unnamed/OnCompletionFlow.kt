/*
 * Runs the action through a context-checking collector, releases that collector, then collects the
 * upstream flow.
 */
package unnamed

import kotlin.coroutines.coroutineContext

// Runs the action before collecting the upstream flow.
class OnCompletionFlow<T>(
    private val action : suspend FlowCollector<T>.() -> Unit,
    private val outerFlow : SuspendFlow<T>
) : SuspendFlow<T> {
    override suspend fun collect(collector: FlowCollector<in T>) {
        val intercepted = ContextCollector(collector, coroutineContext)
        try {
            intercepted.action()
        } finally {
            intercepted.releaseIntercepted()
        }
        // Upstream emits to the caller's original collector. If the action throws, upstream is
        // never collected.
        outerFlow.collect(collector)
    }

}
