package unnamed

/**
 * Implementation of distinctUntilChanged operator.
 *
 * @param T The type of elements.
 * @property upstream The upstream flow.
 * @property keySelector Key selector.
 * @property comparer Equality comparer.
 */
internal class DistinctFlow<T>(
    private val upstream: SuspendFlow<T>,
    @JvmField val keySelector: (T) -> Any?,
    @JvmField val comparer: (Any?, Any?) -> Boolean
) : SuspendFlow<T> {

    override suspend fun collect(collector: FlowCollector<in T>) {
        // The sentinel marks that no value has been emitted yet
        var lastKey: Any? = StateSentinels.NULL_STATE

        upstream.collect { value ->
            val key = keySelector(value)
            val shouldEmit = when {
                lastKey === StateSentinels.NULL_STATE -> true
                else -> !comparer(lastKey, key)
            }

            if (shouldEmit) {
                lastKey = key
                collector.emit(value)
            }
        }
    }
}
