package unnamed

/**
 * Runs the SDK's start-up tasks and tells whether the current one has started.
 */
interface TaskExecutor {
    fun execute(command: Runnable)

    fun isCurrentTaskStarted(): Boolean

    fun getCurrentTask(): Marker3?
}
