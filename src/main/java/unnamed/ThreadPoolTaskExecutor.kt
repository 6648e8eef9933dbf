/*
 * Sends every command to MainThreads.post rather than the pool it is given, and records only that
 * execute was called; currentTask stays null.
 */
package unnamed

class ThreadPoolTaskExecutor(private val threadPool: AdSdkInitializer) : TaskExecutor {
    private var currentTask: Marker3? = null
    private var started = false

    override fun execute(command: Runnable) {
        this.started = true
        MainThreads.post(command)
    }

    override fun getCurrentTask(): Marker3? {
        return this.currentTask
    }

    override fun isCurrentTaskStarted(): Boolean {
        return this.started
    }
}
