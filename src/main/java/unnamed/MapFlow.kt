package unnamed

/**
 * Collects [upstream] through a [SafeCollector] that wraps the collector with [transform].
 */
internal class MapFlow<T>(
    private val upstream: TypedFlow<T>,
    private val transform: suspend FlowCollector<T>.() -> Unit
) : TypedFlow<T> {

    override suspend fun collect(collector: FlowCollector<in T>) {
        upstream.collect(SafeCollector(collector, transform))
    }
}
