/*
 * Provides a handler posting to the main UI thread and a small shared background pool for
 * off-thread work.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class AsyncExecutors {

    /**
     * Handler on the main UI thread
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Thread pool for work off the UI thread
     */
    public static final ThreadPoolExecutor executor;
    static {
        ThreadFactory threadFactory = new ConcurrencyThreadFactory();
        RejectedExecutionHandler rejectedHandler = new RejectedTaskHandler();
        // The queue holds at most five waiting tasks; a second thread is created only when it is
        // full, and any task arriving with both threads busy and five queued goes to
        // RejectedTaskHandler.
        LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(5);
        executor = new ThreadPoolExecutor(1, 2,
                30L, TimeUnit.SECONDS, workQueue, threadFactory, rejectedHandler);
        // With core timeout allowed, the single core thread also exits after 30 idle seconds, so
        // an idle pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
    };
}
