package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class FlowFusion {
    /** A shared flow under a buffer: itself where no buffer is asked for, else buffered through a channel. */
    public static <T> SuspendFlow<T> fuse(SuspendFlow<T> flow, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        if ((capacity == 0 || capacity == -3) && onBufferOverflow == BufferOverflow.SUSPEND) {
            return flow;
        }
        return new BufferedDataFlow<>(flow, context, capacity, onBufferOverflow);
    }
}
