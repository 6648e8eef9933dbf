/*
 * Issues a single START sharing command the first time the subscription count becomes positive,
 * then emits nothing more. Sharing therefore begins lazily and is never stopped.
 */
package unnamed

import kotlinx.coroutines.flow.SharingCommand

class LazilyStarted : OverflowPolicy {

    override fun command(subscriptionCount: ValueHolder<Int>): SuspendFlow<SharingCommand> = flowBuilder {
        collector ->
        var started = false
        subscriptionCount.collect { limit ->
            // start once, on the first positive subscription count
            if (limit <= 0 || started) return@collect 
            // mark as done
            started = true
            collector.emit(SharingCommand.START)
        }
    }

    override fun toString(): String = "SharingStarted.Lazily"
}
