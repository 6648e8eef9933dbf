package unnamed;

import java.util.concurrent.TimeUnit;

/** Sizes and name of the default dispatcher's worker pool. */
public final class SchedulerDefaults {
    public static final int CORE_POOL_SIZE = Math.max(2, Runtime.getRuntime().availableProcessors());
    public static final int MAX_POOL_SIZE = (1 << 21) - 2;
    public static final long IDLE_KEEP_ALIVE_NS = TimeUnit.SECONDS.toNanos(60);
    public static final String SCHEDULER_NAME = "DefaultDispatcher";
}
