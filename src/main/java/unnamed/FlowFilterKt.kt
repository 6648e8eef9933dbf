/*
 * Filters and truncates the program's own flows. Each is converted to a kotlinx-coroutines flow,
 * the library operator is applied, and the result is converted back.
 */
@file:JvmName("FlowFilterKt")

package unnamed

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformWhile

fun <T> filterFlow(flow: SuspendFlow<out T>, predicate: suspend (T) -> Boolean): SuspendFlow<T> =
    flow.asRuntimeFlow().filter { predicate(it) }.asCopyFlow()

/**
 * The library's take requires a count above zero and stops collecting after that many values.
 */
fun <T> takeFlow(flow: SuspendFlow<out T>, count: Int): SuspendFlow<T> = flow.asRuntimeFlow().take(count).asCopyFlow()

/** What [block] emits for each value, until it answers false. */
fun <T, R> transformWhile(flow: SuspendFlow<out T>, block: suspend FlowCollector<in R>.(T) -> Boolean): SuspendFlow<R> =
    flow.asRuntimeFlow().transformWhile<T, R> { asCopyCollector().block(it) }.asCopyFlow()
