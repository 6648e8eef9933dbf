/*
 * Hands a runnable to a TaskManager with the delay read as milliseconds, so callers pass plain
 * millisecond counts.
 */
package unnamed;

import androidx.annotation.NonNull;

import io.bidmachine.rendering.utils.taskmanager.TaskManager;

import java.util.concurrent.TimeUnit;

public final class TaskScheduling {

    public static void scheduleDelayed(
            TaskManager taskManager,
            @NonNull Runnable runnable,
            long delay) {
        taskManager.schedule(runnable, delay, TimeUnit.MILLISECONDS);
    }
}
