/*
 * Adapts kotlinx-coroutines' Channel to the program's MessageChannel: each call goes to one
 * runtime channel built with the same capacity, and results are rebuilt as the program's
 * ChannelResult.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.BufferOverflow as RuntimeBufferOverflow
import kotlinx.coroutines.channels.Channel as RuntimeChannel

/** The copy's channel of [capacity] elements ([onBufferOverflow] when full), on kotlinx-coroutines' own channel. */
class Channel<E>(capacity: Int = RuntimeChannel.RENDEZVOUS, onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND) :
    MessageChannel<E> {
    /**
     * The overflow policy is matched by enum name, so the program's BufferOverflow needs constants
     * named as the runtime's; any other name makes valueOf throw IllegalArgumentException here.
     */
    private val channel = RuntimeChannel<E>(capacity, RuntimeBufferOverflow.valueOf(onBufferOverflow.name))

    override fun isClosedForSend(): Boolean = channel.isClosedForSend

    override fun close(cause: Throwable?): Boolean = channel.close(cause)

    override fun invokeOnClose(handler: Function1<Throwable?, Unit>) = channel.invokeOnClose(handler)

    /** A [ChannelResult] (sent, full, or closed) in its unboxed form, as [SendChannel] hands it back. */
    override fun trySend(e: E): Any? = channel.trySend(e).let {
        when {
            it.isSuccess -> ChannelResult.success(Unit)
            // A send that neither succeeded nor found the channel closed is reported as a plain
            // failure: the buffer was full, or no receiver waited on a rendezvous channel.
            it.isClosed -> ChannelResult.closed(it.exceptionOrNull())
            else -> ChannelResult.failure()
        }
    }.holder

    override suspend fun send(e: E) = channel.send(e)

    override fun cancel(cause: CancellationException?) = channel.cancel(cause)

    override suspend fun receive(): E = channel.receive()

    override suspend fun receiveCatching(): ChannelResult<E> = channel.receiveCatching().let {
        when {
            // Anything but success is reported as closed, with the close cause, or null after a
            // normal close.
            it.isSuccess -> ChannelResult.success(it.getOrThrow())
            else -> ChannelResult.closed(it.exceptionOrNull())
        }
    }

    override fun iterator(): SuspendIterator<E> = object : SuspendIterator<E> {
        private val elements = channel.iterator()

        override suspend fun hasNext(): Boolean = elements.hasNext()

        override fun next(): E = elements.next()
    }

    /**
     * Null here means empty, closed or a null element alike; callers cannot tell these apart.
     */
    override fun poll(): Any? = channel.tryReceive().getOrNull()
}
