package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Sending side of a channel.
 *
 * @param <E> the type of elements sent to this channel
 */
public interface SendChannel<E> {
    boolean isClosedForSend();

    boolean close(Throwable cause);

    void invokeOnClose(Function1<? super Throwable, Unit> handler);

    Object trySend(E e);

    Object send(E e, Continuation<? super Unit> $completion);

    public static final class SendChannelDefaults {
        // Calls close, passing null as the cause when bit 0 of the mask is set.
        public static boolean closeWithDefaults(SendChannel sendChannel, Throwable th, int n, Object object) {
            if (object != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: close");
            }
            if ((n & 1) != 0) {
                th = null;
            }
            return sendChannel.close(th);
        }
    }
}
