package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;

/** Dispatcher over a pool of {@code corePoolSize} named daemon worker threads. */
public class ExecutorDispatcher extends ExecutorCoroutineDispatcher {
    private final ThreadPoolExecutor executor;

    public ExecutorDispatcher(int corePoolSize, int maxPoolSize, long idleWorkerKeepAliveNs, String schedulerName) {
        AtomicInteger workers = new AtomicInteger();
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, TimeUnit.NANOSECONDS,
                new LinkedBlockingQueue<>(), task -> {
                    Thread worker = new Thread(task, schedulerName + "-worker-" + workers.incrementAndGet());
                    worker.setDaemon(true);
                    return worker;
                });
    }

    @Override
    public Executor getExecutor() {
        return executor;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        dispatchInternal(block, null, false);
    }

    /** Runs {@code block} on a worker; the task context and tail flag give it no other place. */
    public final void dispatchInternal(Runnable block, Object taskContext, boolean tailDispatch) {
        executor.execute(block);
    }

    @Override
    public void close() {
        executor.shutdown();
    }
}
