@file:JvmName("FlowZipKt")

package unnamed

import kotlinx.coroutines.flow.combine as combineLatest

/** The latest values of both flows, transformed, each time either emits. */
fun <T1, T2, R> combine(flow: SuspendFlow<out T1>, flow2: SuspendFlow<out T2>, transform: suspend (T1, T2) -> R): SuspendFlow<R> =
    combineLatest(flow.asRuntimeFlow(), flow2.asRuntimeFlow()) { a, b -> transform(a, b) }.asCopyFlow()
