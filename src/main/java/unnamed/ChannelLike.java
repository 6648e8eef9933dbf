package unnamed;

import kotlinx.coroutines.CoroutineScope;

/** Scope of a coroutine that sends to a channel (an actor's or a producer's). */
public interface ChannelLike<E> extends CoroutineScope, SendChannel<E> {
    boolean isActive();
}
