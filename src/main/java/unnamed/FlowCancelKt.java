package unnamed;

import java.util.concurrent.CancellationException;

public final class FlowCancelKt {
    /** Cancels a channel its consumer is done with; a failure of the consumer becomes the cause. */
    public static void cancelFlow(ReceiveChannel<?> channel, Throwable cause) {
        CancellationException exception = null;
        if (cause instanceof CancellationException) {
            exception = (CancellationException) cause;
        } else if (cause != null) {
            exception = new CancellationException("Channel was consumed, consumer had failed");
            exception.initCause(cause);
        }
        channel.cancel(exception);
    }
}
