package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;

/**
 * Dispatcher over a pool of {@code corePoolSize} named daemon worker threads; tasks that may block
 * get workers of their own, up to {@code maxPoolSize}.
 */
public class ExecutorDispatcher extends ExecutorCoroutineDispatcher {
    private final ThreadPoolExecutor executor;
    private final ThreadPoolExecutor blockingExecutor;

    public ExecutorDispatcher(int corePoolSize, int maxPoolSize, long idleWorkerKeepAliveNs, String schedulerName) {
        AtomicInteger workers = new AtomicInteger();
        ThreadFactory threads = task -> {
            Thread worker = new Thread(task, schedulerName + "-worker-" + workers.incrementAndGet());
            worker.setDaemon(true);
            return worker;
        };
        executor = new ThreadPoolExecutor(corePoolSize, corePoolSize, idleWorkerKeepAliveNs, TimeUnit.NANOSECONDS,
                new LinkedBlockingQueue<>(), threads);
        blockingExecutor = new ThreadPoolExecutor(0, maxPoolSize, idleWorkerKeepAliveNs, TimeUnit.NANOSECONDS,
                new SynchronousQueue<>(), threads);
    }

    @Override
    public Executor getExecutor() {
        return executor;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        dispatchInternal(block, null, false);
    }

    /** Runs {@code block} on a worker; one whose task context says it may block, on a worker of its own. */
    public final void dispatchInternal(Runnable block, Object taskContext, boolean tailDispatch) {
        (taskContext == DispatcherDefaults.DEFAULT_SCHEDULER ? blockingExecutor : executor).execute(block);
    }

    @Override
    public void close() {
        executor.shutdown();
        blockingExecutor.shutdown();
    }
}
