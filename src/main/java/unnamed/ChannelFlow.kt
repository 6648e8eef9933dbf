package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineStart

/**
 * Flow whose values a producer coroutine sends through a channel of [capacity] elements, running in
 * [context] added to the collector's; the producer's code is [collectBlock].
 */
abstract class ChannelFlow<T>(
    @JvmField val context: CoroutineContext,
    @JvmField val capacity: Int,
    @JvmField val onBufferOverflow: BufferOverflow
) : SuspendFlow<T> {

    abstract fun copyWith(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T>

    abstract suspend fun collectBlock(scope: ChannelLike<T>)

    override suspend fun collect(collector: FlowCollector<in T>) = withScope {
        // -3 (no channel of its own wanted) still needs one here: the default buffer
        val channel = Channel<T>(if (capacity == -3) -2 else capacity, onBufferOverflow)
        val producer = ActorCoroutine(coroutineContext + context, channel)
        producer.start(CoroutineStart.ATOMIC, producer) { collectBlock(this) }
        collector.emitAll(producer)
    }

    override fun toString(): String =
        "${javaClass.simpleName}[context=$context, capacity=$capacity, onBufferOverflow=$onBufferOverflow]"
}
