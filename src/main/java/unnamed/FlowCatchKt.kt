@file:JvmName("FlowCatchKt")

package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job

/**
 * Collects [flow] into [collector]; an upstream failure is returned (null when none), while a failure of
 * the collector itself, or of a cancelled collection, is rethrown.
 */
suspend fun <T> collectCatching(flow: SuspendFlow<out T>, collector: FlowCollector<in T>): Throwable? {
    var fromDownstream: Throwable? = null
    try {
        flow.collect {
            try {
                collector.emit(it)
            } catch (e: Throwable) {
                fromDownstream = e
                throw e
            }
        }
    } catch (e: Throwable) {
        val downstream = fromDownstream
        val job = coroutineContext[Job]
        if (e === downstream || (e is CancellationException && job != null && job.isCancelled)) throw e
        if (downstream == null) return e
        downstream.addSuppressed(e)
        throw downstream
    }
    return null
}

/** [flow], and when it fails upstream, what [action] emits for the failure. */
fun <T> onErrorResume(flow: SuspendFlow<out T>, action: suspend FlowCollector<in T>.(Throwable) -> Unit): SuspendFlow<T> =
    flowBuilder { collector -> collectCatching(flow, collector)?.let { collector.action(it) } }
