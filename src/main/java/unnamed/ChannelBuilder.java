package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;

final class ChannelBuilder {
    /**
     * Applies a buffer of the given capacity; -2 means the default buffer and -1 means conflated.
     */
    public static final <T> SuspendFlow<T> buffer(SuspendFlow<? extends T> flow, int capacity, BufferOverflow onBufferOverflow) {
        if (capacity < 0 && capacity != -2 && capacity != -1) {
            String message = "Buffer size should be non-negative, BUFFERED, or CONFLATED, but was " + capacity;
            throw new IllegalArgumentException(message);
        }
        if (capacity == -1 && onBufferOverflow != BufferOverflow.SUSPEND) {
            throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow");
        }
        BufferOverflow policy;
        if (capacity == -1) {
            // conflated: keep only the newest value
            policy = BufferOverflow.DROP_OLDEST;
            capacity = 0;
        } else {
            policy = onBufferOverflow;
        }
        return flow instanceof Fusible
                ? Fusible.DefaultImpls.fuse$default((Fusible) flow, null, capacity, policy, 1, null)
                : new BufferedDataFlow<>(flow, EmptyCoroutineContext.INSTANCE, capacity, policy);
    }

    /**
     * Variant with default arguments: bit 1 of {@code mask} selects the default capacity,
     * bit 2 selects {@link BufferOverflow#SUSPEND}.
     */
    public static SuspendFlow bufferWithDefaults(SuspendFlow flow, int capacity, BufferOverflow onBufferOverflow, int mask, Object unused) {
        return buffer(flow, (mask & 1) != 0 ? -2 : capacity, (mask & 2) != 0 ? BufferOverflow.SUSPEND : onBufferOverflow);
    }
}
