package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;

/**
 * Receiving side of a channel.
 *
 * @param <E> the type of elements received from this channel
 */
public interface ReceiveChannel<E> {
    void cancel(CancellationException cause);

    Object receive(Continuation<? super E> $completion);

    Object receiveCatching(Continuation<? super ChannelResult<? extends E>> $completion);

    SuspendIterator<E> iterator();

    /** The next element if one is waiting, else null. */
    Object poll();
}
