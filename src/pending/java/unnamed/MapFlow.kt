package unnamed

/**
 * Collects [upstream] through a [SafeCollector] that wraps the collector with [transform].
 */
private class MapFlow<T>(
    private val upstream: TypedFlow<T>,
    private val transform: suspend FlowCollector<T>.() -> Unit
) : TypedFlow<T> {

    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        upstream.collect(SafeCollector(collector, transform))
    }
}
