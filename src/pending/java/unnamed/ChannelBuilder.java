package unnamed;

final class ChannelBuilder {
    /**
     * Applies a buffer of the given capacity; -2 means the default buffer and -1 means conflated.
     */
    public static final <T> DataFlow<T> buffer(DataFlow<? extends T> flow, int capacity, OverflowPolicy onBufferOverflow) {
        if (capacity < 0 && capacity != -2 && capacity != -1) {
            String message = "Buffer size should be non-negative, BUFFERED, or CONFLATED, but was " + capacity;
            throw new IllegalArgumentException(message);
        }
        if (capacity == -1 && onBufferOverflow != OverflowPolicy.SUSPEND) {
            throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow");
        }
        OverflowPolicy policy;
        if (capacity == -1) {
            // conflated: keep only the newest value
            policy = OverflowPolicy.DROP_OLDEST;
            capacity = 0;
        } else {
            policy = onBufferOverflow;
        }
        return flow instanceof FusibleDataFlow
                ? FusibleDataFlow.Companion.fuseWithDefaults((FusibleDataFlow) flow, null, capacity, policy, 1, null)
                : new BufferedDataFlow<>(flow, null, capacity, policy, 2, null);
    }

    /**
     * Variant with default arguments: bit 1 of {@code mask} selects the default capacity,
     * bit 2 selects {@link OverflowPolicy#SUSPEND}.
     */
    public static DataFlow bufferWithDefaults(DataFlow flow, int capacity, OverflowPolicy onBufferOverflow, int mask, Object unused) {
        return DataFlows.buffer(flow, (mask & 1) != 0 ? -2 : capacity, (mask & 2) != 0 ? OverflowPolicy.SUSPEND : onBufferOverflow);
    }
}
