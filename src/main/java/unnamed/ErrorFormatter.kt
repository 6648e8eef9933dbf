package unnamed

import android.util.Log

/** Turns a caught exception into log text: its stack trace. */
object ErrorFormatter {
    fun format(e: Exception): String = stackTraceString(e)

    fun stackTraceString(e: Exception): String = Log.getStackTraceString(e)
}
