/*
 * Formats an epoch-millisecond Long as text using a SimpleDateFormat pattern in the default
 * locale.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Long.formatDate(format: String = DigestHelper.combine(byteArrayOf(), byteArrayOf())): String {
    val date = Date(this)
    val formatter = SimpleDateFormat(format, Locale.getDefault())
    return formatter.format(date)
}
