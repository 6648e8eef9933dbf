/*
 * Turns a suspending block into a channel-backed flow: collectBlock runs the stored block against
 * the channel scope it is given.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * [ChannelFlow] whose values come from running a single [block].
 */
internal open class BlockFlow<T>(
    private val block: suspend ChannelLike<T>.() -> Unit,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -2,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    /**
     * Builds a new instance with the same block and the given settings, so changing context,
     * capacity or overflow policy keeps the block.
     */
    override fun copyWith(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> =
        BlockFlow(block, context, capacity, onBufferOverflow)

    override suspend fun collectBlock(scope: ChannelLike<T>) {
        block(scope)
    }

    override fun toString(): String {
        return "block[$block] -> ${super.toString()}"
    }
}
