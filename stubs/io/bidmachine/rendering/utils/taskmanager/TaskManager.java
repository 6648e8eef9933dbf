package io.bidmachine.rendering.utils.taskmanager;

import java.util.concurrent.TimeUnit;

/** Stand-in for BidMachine rendering's task manager: runs a task after a delay. */
public interface TaskManager {
    void schedule(Runnable task, long delay, TimeUnit unit);
}
