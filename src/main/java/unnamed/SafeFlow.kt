/*
 * Binds the downstream collector to the calling coroutine's context before the subclass emits into
 * it, then releases that wrapper whether collection finishes or throws.
 */
package unnamed

import kotlin.coroutines.coroutineContext

public abstract class SafeFlow<T> : SuspendFlow<T> {
	public final override suspend fun collect(collector: FlowCollector<in T>) {
		val safeCollector = ContextCollector(collector, coroutineContext)
		try {
			collectUpstream(safeCollector)
		} finally {
			// Always release the intercepted continuation, even when collection fails
			safeCollector.releaseIntercepted()
		}
	}
	
	public abstract suspend fun collectUpstream(collector: FlowCollector<T>)
}
