@file:JvmName("FlowTransformKt")
@file:OptIn(ExperimentalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.mapLatest

/** Emits what [block] emits for each value of [flow]. */
fun <T, R> transformWithEmitter(flow: SuspendFlow<out T>, block: suspend FlowCollector<in R>.(T) -> Unit): SuspendFlow<R> =
    flowBuilder { collector -> flow.collect { collector.block(it) } }

/** Each value of [flow] transformed; a new value cancels the transform still running for the one before. */
fun <T, R> flatMapLatest(flow: SuspendFlow<out T>, transform: suspend (T) -> R): SuspendFlow<R> =
    flow.asRuntimeFlow().mapLatest { transform(it) }.asCopyFlow()
