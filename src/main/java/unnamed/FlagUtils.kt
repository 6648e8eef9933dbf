package unnamed

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Time helpers for stored timestamps.
 */
object FlagUtils {
    @JvmStatic
    fun nowMillis(): Long = System.currentTimeMillis()

    @JvmStatic
    fun formatMillis(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(millis))

    /** Whole seconds in a span of milliseconds. */
    @JvmStatic
    fun elapsed(millis: Long): Long = millis / 1000L

    @JvmStatic
    fun toSeconds(millis: Long): Number = millis / 1000.0

    /** Whether the timestamp falls on the current calendar day. */
    @JvmStatic
    fun isSet(millis: Long): Boolean {
        val then = Calendar.getInstance().apply { timeInMillis = millis }
        val now = Calendar.getInstance()
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
            then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
    }
}
