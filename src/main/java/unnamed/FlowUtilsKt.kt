@file:JvmName("FlowUtilsKt")

package unnamed

// Rethrows the stored failure when the collector is an abort collector.
fun checkClosed(collector: FlowCollector<*>) {
    if (collector is AbortFlowException<*>) throw collector.owner
}

// Entry point used by the flow classes to run the handler safely.
suspend fun <T> invokeCatchHandler(collector: FlowCollector<T>, handler: suspend FlowCollector<T>.(Throwable?) -> Unit, cause: Throwable): Any? {
    return catchWithHandler(collector, handler, cause)
}

private suspend fun <T> catchWithHandler(collector: FlowCollector<T>, handler: suspend FlowCollector<T>.(Throwable?) -> Unit, cause: Throwable?) {
    try {
        handler(collector, cause)
    } catch (e: Throwable) {
        if (cause != null && cause !== e) {
            e.addSuppressed(cause)
        }
        throw e
    }
}

public fun <T> catchFlow(outerFlow: SuspendFlow<T>, handler: suspend FlowCollector<T>.(Throwable?) -> Unit): SuspendFlow<T> {
    return CatchFlow(outerFlow, handler)
}

fun <T> onCompletionFlow(outerFlow: SuspendFlow<T>, action: suspend FlowCollector<T>.() -> Unit): SuspendFlow<T> {
    return OnCompletionFlow(action, outerFlow)
}
