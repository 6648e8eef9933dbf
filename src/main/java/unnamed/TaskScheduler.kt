/*
 * Schedules a Runnable on a TaskManager either immediately with zero delay or after a converted
 * delay, e.g. 2 SECONDS becomes 2000 milliseconds.
 */
@file:JvmName("TaskScheduler")

package unnamed

import io.bidmachine.util.taskmanager.TaskManager
import java.util.concurrent.TimeUnit

fun scheduleNow(target: TaskManager, task: Runnable) {
    target.schedule(task, 0L)
}

fun scheduleDelayed(target: TaskManager, task: Runnable, `val`: Long, timeUnit: TimeUnit) {
    val millis = timeUnit.toMillis(`val`)
    target.schedule(task, millis)
}
