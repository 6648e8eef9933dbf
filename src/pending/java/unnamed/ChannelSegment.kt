/*
 * Stores a fixed block of channel slots in one AtomicReferenceArray, with each slot's element and
 * state interleaved. The accessors map a slot index to its array position. State changes use
 * volatile set, getAndSet or CAS, while element writes use lazySet. onCancellation moves a waiting
 * slot to a terminal state and clears its element. It then has the channel cancel the element for
 * a receiver, or hands a sender's element to the undelivered-element handler.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext

internal class ChannelSegment<E>(
    id: Long,
    prev: ChannelSegment<E>?,
    private val _channel: Channel<E>?,
    pointers: Int
) : Segment<ChannelSegment<E>>(id, prev, pointers) {
    // two cells per slot: element at index * 2, state at index * 2 + 1
    private val state = AtomicReferenceArray<Any?>(SEGMENT_SIZE * 2)

    /**
     * Throws NullPointerException if the segment was built with a null channel, so any path
     * reaching channel needs one.
     */
    val channel: Channel<E> get() = _channel!!

    override val maxSlots: Int get() = SEGMENT_SIZE

    @Suppress("UNCHECKED_CAST")
    fun getElement(index: Int): E = state.get(index * 2) as E

    fun setElement(index: Int, value: E) { setSlot(index, value) }

    private fun setSlot(index: Int, value: Any?) {
        // lazySet orders this write after the same thread's earlier writes but does not itself
        // force immediate visibility.
        state.lazySet(index * 2, value)
    }

    fun getAndSetState(index: Int, value: Any?): Any? = state.getAndSet(index * 2 + 1, value)

    fun getState(index: Int): Any? = state.get(index * 2 + 1)

    fun setStateVolatile(index: Int, state: Any?) { this@ChannelSegment.state.set(index * 2 + 1, state) }

    fun casState(index: Int, from: Any?, to: Any?): Boolean = state.compareAndSet(index * 2 + 1, from, to)

    fun clearSlot(index: Int) { setSlot(index, null) }

    override fun onCancellation(index: Int, cause: Throwable?, context: CoroutineContext) {
        // Indices at or above SEGMENT_SIZE mark a sender. For example, if SEGMENT_SIZE were 32,
        // index 35 would mean a sender at slot 3.
        val isSender = index >= SEGMENT_SIZE
        val i = if (isSender) index - SEGMENT_SIZE else index
        // The element is read before the state changes and before clearSlot, so it is still
        // available for the undelivered handler.
        val element = getElement(i)
        while (true) { // CAS loop
            val cur = getState(i)
            when {
                cur is ContinuationWaiter || cur is ProgressListener -> {
                    // A failed CAS means another thread changed the state, so the loop re-reads
                    // and re-dispatches.
                    if (casState(i, cur,
                            if (isSender) DONE_RECEIVED else DONE_CLOSED
                        )
                    ) {
                        clearSlot(i)
                        onSlotClosed(i, !isSender)
                        if (isSender)
                            channel.onUndeliveredElement?.callUndeliveredElement(element, context)
                        return
                    }
                }
                // The slot is already terminal, so only the element is dropped; onSlotClosed is
                // not called again.
                cur === DONE_RECEIVED || cur === DONE_CLOSED -> {
                    clearSlot(i)
                    if (isSender)
                        channel.onUndeliveredElement?.callUndeliveredElement(element, context)
                    return
                }
                // Transient states are spun on until another thread replaces them.
                cur === INTERRUPTED_SEND || cur === INTERRUPTED_RECEIVE -> continue
                cur === CHANNEL_CLOSED || cur === CLOSED -> return
                cur === TERMINATED -> return
                else -> error("unexpected state: $cur")
            }
        }
    }

    fun retrieveElement(index: Int): E {
        val r = getElement(index)
        clearSlot(index)
        return r
    }

    fun onSlotClosed(index: Int, withChannelClose: Boolean) {
        if (withChannelClose) {
            // Converts to a channel-wide index. For example, segment 2, slot 5 with a size of 32
            // gives 2 * 32 + 5 = 69.
            channel.cancelElement(segmentId * SEGMENT_SIZE + index)
        }
        markCleaned()
    }
}
