package unnamed

suspend fun <T : Any> collectInto(collector: FlowCollector<in T>, flow: SuspendFlow<out T>) {
    closeCollector(collector)
    flow.collect(collector)
}

suspend fun <T : Any> flatMapAndAwait(flow: SuspendFlow<T>, transform: suspend (T) -> Unit) {
    awaitCompletion(flatMapLatest(flow, transform).bufferFlow(0))
}

suspend fun collectDiscard(flow: SuspendFlow<*>) {
    flow.collect(DiscardingCollector)
}

fun <T : Any> awaitIn(flow: SuspendFlow<out T>, scope: TaskScope): TaskJob = scope.launchTask { awaitCompletion(flow) }
