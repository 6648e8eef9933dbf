package unnamed;

/** Decides which events the analytics core queues. */
public interface EventFilter {
    boolean accepts(EventBuilder2 event);
}
