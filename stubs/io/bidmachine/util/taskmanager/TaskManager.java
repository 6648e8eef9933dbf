package io.bidmachine.util.taskmanager;

/** Stand-in for BidMachine's task manager: runs a task after a delay in milliseconds. */
public interface TaskManager {
    void schedule(Runnable task, long delayMillis);
}
