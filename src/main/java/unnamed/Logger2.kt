package unnamed

import android.util.Log

/**
 * The program's logger: writes to the Android log while it is enabled (the engine switches it on
 * through the bridge). Off by default.
 */
object Logger2 {

    @Volatile
    private var enabled = false

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    @JvmStatic
    fun log(msg: String?) = print(Log.DEBUG, null, msg)

    @JvmStatic
    fun log(tag: String?, msg: String?) = print(Log.DEBUG, tag, msg)

    @JvmStatic
    fun debug(tag: String?, msg: String?) = print(Log.DEBUG, tag, msg)

    @JvmStatic
    fun info(tag: String?, msg: String?) = print(Log.INFO, tag, msg)

    @JvmStatic
    fun warn(tag: String?, msg: String?) = print(Log.WARN, tag, msg)

    @JvmStatic
    fun error(tag: String?, msg: String?) = print(Log.ERROR, tag, msg)

    @JvmStatic
    fun logError(msg: String?) = print(Log.ERROR, null, msg)

    @JvmStatic
    fun logError(tag: String?, e: Throwable) = print(Log.ERROR, tag, Log.getStackTraceString(e))

    private fun print(priority: Int, tag: String?, msg: String?) {
        if (enabled) {
            Log.println(priority, tag ?: "", msg ?: "")
        }
    }
}
