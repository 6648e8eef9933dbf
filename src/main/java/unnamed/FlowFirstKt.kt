/*
 * Reads single values of the program's flows through the library's terminal operators. An empty
 * flow, or one with no accepted value, throws NoSuchElementException.
 */
@file:JvmName("FlowFirstKt")

package unnamed

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last

suspend fun <T> firstValue(flow: SuspendFlow<out T>): T = flow.asRuntimeFlow().first()

suspend fun <T> lastValue(flow: SuspendFlow<out T>): T = flow.asRuntimeFlow().last()

/** The first value of [flow] that [predicate] accepts. */
suspend fun <T> takeWhileSuspend(flow: SuspendFlow<out T>, predicate: suspend (T) -> Boolean): T =
    flow.asRuntimeFlow().first { predicate(it) }
