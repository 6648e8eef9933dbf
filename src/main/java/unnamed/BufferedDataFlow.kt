package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** [flow] collected by a producer coroutine and handed on through a channel: the buffer operator. */
class BufferedDataFlow<T>(
    private val flow: SuspendFlow<out T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -3,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    override fun copyWith(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> =
        BufferedDataFlow(flow, context, capacity, onBufferOverflow)

    override suspend fun collectBlock(scope: ChannelLike<T>) {
        flow.collect(CollectorAdapter(scope))
    }
}
