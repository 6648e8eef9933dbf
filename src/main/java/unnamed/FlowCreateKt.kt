@file:JvmName("FlowCreateKt")

package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow

/** A flow whose values [block] emits to the collector, checked to come from the collecting coroutine. */
fun <T> flowBuilder(block: suspend (FlowCollector<in T>) -> Unit): SuspendFlow<T> = object : SafeFlow<T>() {
    override suspend fun collectUpstream(collector: FlowCollector<T>) = block(collector)
}

fun <T> flowOfValue(value: T): SuspendFlow<T> = flowBuilder { it.emit(value) }

/** A flow whose values [block] sends from a producer coroutine. */
fun <T> channelFlowBuilder(block: suspend (ChannelLike<in T>) -> Unit): SuspendFlow<T> = BlockFlow(block)

/** As [channelFlowBuilder], for a block that registers a callback: it must wait for the channel's close. */
fun <T> flowFromBlock(block: suspend (ChannelLike<in T>) -> Unit): SuspendFlow<T> = BlockFlow<T>({
    block(this)
    check(isClosedForSend) {
        "'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
            "Otherwise, a callback/listener may leak in case of external cancellation."
    }
})

// The copy's flows and collectors seen as kotlinx-coroutines' own, and back, for the operators the copy
// takes from the library.

internal fun <T> SuspendFlow<out T>.asRuntimeFlow(): Flow<T> = flow {
    val downstream = this
    this@asRuntimeFlow.collect(object : FlowCollector<T> {
        override suspend fun emit(value: T) = downstream.emit(value)
    })
}

internal fun <T> Flow<T>.asCopyFlow(): TypedFlow<T> = object : TypedFlow<T> {
    override suspend fun collect(collector: FlowCollector<in T>) {
        // a subscriber's on-subscription action runs once it subscribes
        if (collector is SafeCollector<*>) collector.collect()
        this@asCopyFlow.collect { collector.emit(it) }
    }
}

internal fun <T> StateFlow<T>.asValueHolder(): ValueHolder<T> = object : ValueHolder<T> {
    override fun getValue(): T = this@asValueHolder.value

    override suspend fun collect(collector: FlowCollector<in T>) {
        this@asValueHolder.collect { collector.emit(it) }
    }
}

internal fun <T> kotlinx.coroutines.flow.FlowCollector<T>.asCopyCollector(): FlowCollector<T> =
    object : FlowCollector<T> {
        override suspend fun emit(value: T) = this@asCopyCollector.emit(value)
    }
