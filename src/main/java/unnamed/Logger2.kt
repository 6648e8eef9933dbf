package unnamed

import android.util.Log

/**
 * The program's logger: writes to the Android log while it is enabled (the engine switches it on
 * through the bridge). Off by default. Its callers name the levels in several ways; each name
 * below writes at the level it says.
 */
object Logger2 {

    /** The longest text that one line of the Android log holds; [longLog] splits longer text. */
    @JvmField
    val maxLineLength = 4000

    @Volatile
    private var enabled = false

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    @JvmStatic
    fun isLogEnabled(): Boolean = enabled

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    @JvmStatic
    fun log(msg: String?) = print(Log.DEBUG, null, msg)

    @JvmStatic
    fun log(tag: String?, msg: String?) = print(Log.DEBUG, tag, msg)

    @JvmStatic
    fun verbose(tag: String?, msg: String?) = print(Log.VERBOSE, tag, msg)

    @JvmStatic
    fun logVerbose(tag: String?, msg: String?) = print(Log.VERBOSE, tag, msg)

    @JvmStatic
    fun d(tag: String?, msg: String?) = print(Log.DEBUG, tag, msg)

    @JvmStatic
    fun debug(tag: String?, msg: String?) = print(Log.DEBUG, tag, msg)

    @JvmStatic
    fun logDebug(tag: String?, msg: String?) = print(Log.DEBUG, tag, msg)

    @JvmStatic
    fun logValue(tag: String?, msg: String?) = print(Log.DEBUG, tag, msg)

    /** Logs a labelled payload: the label, the payload and a closing text. */
    @JvmStatic
    fun debugDetail(tag: String?, label: String?, payload: String?, suffix: String?) =
        print(Log.DEBUG, tag, "$label$payload$suffix")

    @JvmStatic
    fun i(tag: String?, msg: String?) = print(Log.INFO, tag, msg)

    @JvmStatic
    fun info(tag: String?, msg: String?) = print(Log.INFO, tag, msg)

    @JvmStatic
    fun logInfo(tag: String?, msg: String?) = print(Log.INFO, tag, msg)

    @JvmStatic
    fun w(tag: String?, msg: String?) = print(Log.WARN, tag, msg)

    @JvmStatic
    fun warn(tag: String?, msg: String?) = print(Log.WARN, tag, msg)

    @JvmStatic
    fun logWarn(tag: String?, msg: String?) = print(Log.WARN, tag, msg)

    @JvmStatic
    fun logWarning(tag: String?, msg: String?) = print(Log.WARN, tag, msg)

    @JvmStatic
    fun e(tag: String?, msg: String?) = print(Log.ERROR, tag, msg)

    @JvmStatic
    fun error(tag: String?, msg: String?) = print(Log.ERROR, tag, msg)

    @JvmStatic
    fun error(tag: String?, msg: String?, e: Throwable) = print(Log.ERROR, tag, msg + '\n' + Log.getStackTraceString(e))

    @JvmStatic
    fun logError(msg: String?) = print(Log.ERROR, null, msg)

    @JvmStatic
    fun logError(tag: String?, msg: String?) = print(Log.ERROR, tag, msg)

    @JvmStatic
    fun logError(tag: String?, e: Throwable) = print(Log.ERROR, tag, Log.getStackTraceString(e))

    @JvmStatic
    fun printError(tag: String?, e: Throwable) = print(Log.ERROR, tag, Log.getStackTraceString(e))

    /** Logs text longer than one log line as several lines. */
    @JvmStatic
    fun longLog(tag: String?, msg: CharSequence) {
        var start = 0
        while (start < msg.length) {
            val end = minOf(start + maxLineLength, msg.length)
            print(Log.DEBUG, tag, msg.subSequence(start, end).toString())
            start = end
        }
    }

    private fun print(priority: Int, tag: String?, msg: String?) {
        if (enabled) {
            Log.println(priority, tag ?: "", msg ?: "")
        }
    }
}
