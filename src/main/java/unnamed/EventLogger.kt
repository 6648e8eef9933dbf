package unnamed

/**
 * Logs the ad cache watchers' findings: a counted value, a change of state and a rejected key.
 */
object EventLogger {
    fun logValue(event: String, key: String, value: Int) {
        AdSdkInitializer.logger.logDebug("$event [$key] $value")
    }

    fun logStateChange(event: String, key: String, state: Int, windowCount: Int, totalCount: Int, hitCount: Int) {
        AdSdkInitializer.logger.logDebug("$event [$key] $state $windowCount/$totalCount/$hitCount")
    }

    fun logRejected(event: String, key: String, value: Any?) {
        AdSdkInitializer.logger.logDebug("$event [$key] $value")
    }
}
