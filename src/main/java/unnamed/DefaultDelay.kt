package unnamed

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Delay

private val timer = Executors.newSingleThreadScheduledExecutor { task ->
    Thread(task, "kotlinx.coroutines.DefaultExecutor").apply { isDaemon = true }
}

private val delayOnTimer: Delay = object : Delay {
    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val resume = timer.schedule({ continuation.resume(Unit) }, timeMillis, TimeUnit.MILLISECONDS)
        continuation.invokeOnCancellation { resume.cancel(false) }
    }
}

/** The delay of a context whose dispatcher has none of its own: a timer thread resumes through the dispatcher. */
fun defaultDelay(): Delay = delayOnTimer
