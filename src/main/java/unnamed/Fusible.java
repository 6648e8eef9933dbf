package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * A flow that can be fused with a given context, capacity and buffer overflow mode.
 */
public interface Fusible<T> extends SuspendFlow<T> {

    SuspendFlow<T> fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow);

    final class DefaultImpls {
        /**
         * Calls {@code fuse}, replacing each argument whose bit is set in {@code i2} by its default.
         */
        public static SuspendFlow fuse$default(Fusible suspendFlow, CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow, int i2, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fuse");
            }
            if ((i2 & 1) != 0) {
                coroutineContext = EmptyCoroutineContext.INSTANCE;
            }
            if ((i2 & 2) != 0) {
                i = -3;
            }
            if ((i2 & 4) != 0) {
                bufferOverflow = BufferOverflow.SUSPEND;
            }
            return suspendFlow.fuse(coroutineContext, i, bufferOverflow);
        }
    }
}
