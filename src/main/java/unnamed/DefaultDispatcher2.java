/*
 * Single shared ExecutorDispatcher configured from SchedulerDefaults pool sizes, keep-alive and
 * name, presenting itself as Dispatchers.Default and refusing to be closed.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DefaultDispatcher2 extends ExecutorDispatcher {
        public static final DefaultDispatcher2 INSTANCE = new DefaultDispatcher2();

        private DefaultDispatcher2() {
            super(SchedulerDefaults.CORE_POOL_SIZE, SchedulerDefaults.MAX_POOL_SIZE, SchedulerDefaults.IDLE_KEEP_ALIVE_NS, SchedulerDefaults.SCHEDULER_NAME);
        }

        @Override
        public CoroutineDispatcher limitedParallelism(int parallelism) {
            LimitedParallelism.checkParallelism(parallelism);
            // A request at or above CORE_POOL_SIZE returns this dispatcher unchanged; only smaller
            // values get a limited view from the superclass.
            return parallelism >= SchedulerDefaults.CORE_POOL_SIZE ? this : super.limitedParallelism(parallelism);
        }

        @Override
        public void close() {
            throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
        }

        @Override
        public String toString() {
            return "Dispatchers.Default";
        }
}
