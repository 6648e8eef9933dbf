/*
 * Runs block on each value before forwarding it, so a throwing block stops that emission.
 */
package unnamed

class TransformCollector<T>(
    private val collector: FlowCollector<in T>,
    private val block: suspend (T) -> Unit
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        block(value)
        collector.emit(value)
    }
}
