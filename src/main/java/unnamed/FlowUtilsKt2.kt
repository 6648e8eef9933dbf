/*
 * Helpers that run a SuspendFlow to its end: handing values to a given collector, throwing them
 * away, running an action on each value, or launching the discarding collection in a scope and
 * returning its Job.
 */
@file:JvmName("FlowUtilsKt2")

package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

suspend fun <T : Any> collectInto(collector: FlowCollector<in T>, flow: SuspendFlow<out T>) {
    checkClosed(collector)
    flow.collect(collector)
}

suspend fun <T : Any> flatMapAndAwait(flow: SuspendFlow<T>, transform: suspend (T) -> Unit) {
    collectDiscard(FlowOperatorsKt.bufferFlow(flatMapLatest(flow, transform), 0, BufferOverflow.SUSPEND))
}

suspend fun collectDiscard(flow: SuspendFlow<*>) {
    flow.collect(DiscardingCollector)
}

fun <T : Any> awaitIn(flow: SuspendFlow<out T>, scope: CoroutineScope): Job = launch(scope) { collectDiscard(flow) }

suspend fun <T> collectEach(flow: SuspendFlow<out T>, action: suspend (T) -> Unit) {
    flow.collect(object : FlowCollector<T> {
        override suspend fun emit(value: T) = action(value)
    })
}
