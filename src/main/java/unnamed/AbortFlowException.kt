package unnamed

/** Collector that rethrows [owner] on every emission: what a failed flow's handler emits to. */
class AbortFlowException<T>(@JvmField val owner: Throwable) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        throw owner
    }
}
