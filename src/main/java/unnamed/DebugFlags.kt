package unnamed

/** Whether the program runs in debug mode: the ad SDK's log switch. */
object DebugFlags {
    fun isDebug(): Boolean = AdSdkInitializer.logger.isEnabled()
}
