package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class FusionUtils {
    /** A state flow under a buffer: it already conflates, so a conflating buffer of one or none is itself. */
    public static <T> SuspendFlow<T> fuse(ValueHolder<T> flow, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        if ((capacity == 0 || capacity == 1 || capacity == -1) && onBufferOverflow == BufferOverflow.DROP_OLDEST) {
            return flow;
        }
        return FlowFusion.fuse(flow, context, capacity, onBufferOverflow);
    }
}
