package unnamed;

import kotlin.PublishedApi;

/**
 * Static entry points for sending to and cancelling channels.
 */
public final class ChannelUtilsKt {
    public static final <E> Object sendSuccess(SendChannel<? super E> receiver, E element) {
        return ChannelUtilKt.sendResult(receiver, element);
    }

    @PublishedApi
    public static final void cancelConsumed(ReceiveChannel<?> receiver, Throwable cause) {
        FlowCancelKt.cancelFlow(receiver, cause);
    }
}
