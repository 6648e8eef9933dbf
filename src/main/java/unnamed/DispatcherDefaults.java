package unnamed;

/** Task context and parallelism of the IO dispatcher. */
public final class DispatcherDefaults {
    /** Marks a task as one that may block its worker. */
    public static final Object DEFAULT_SCHEDULER = new Object();
    public static final int PARALLELISM_LIMIT = Math.max(64, Runtime.getRuntime().availableProcessors());
}
