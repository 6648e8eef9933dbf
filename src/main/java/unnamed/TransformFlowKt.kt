/*
 * Wraps a flow so every collected value first passes through block, once per collect call.
 */
@file:JvmName("TransformFlowKt")

package unnamed

internal fun <T> transform(
    source: SuspendFlow<T>,
    block: suspend (T) -> Unit
): SuspendFlow<T> {
    return object : SuspendFlow<T> {
        override suspend fun collect(collector: FlowCollector<in T>) {
            source.collect(TransformCollector(collector, block))
        }
    }
}
