package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

object DateUtil {

    @JvmField
    val firstText: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val secondText: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val thirdText: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val timestampPattern: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val fifthText: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val sixthText: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val seventhText: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val eighthText: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val ninthText: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val tenthText: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val eleventhText: String = StringFog.decrypt(byteArrayOf(), byteArrayOf())

    private val sharedFormat = SimpleDateFormat()

    /**
     * Converts a number of milliseconds into whole minutes and returns it as text.
     */
    fun formatMinutes(milli: Long): String {
        val builder = StringBuilder().append(milli / 60 / 1000)
        return DecryptedAppender.appendDecrypted(byteArrayOf(), byteArrayOf(), builder)
    }

    /**
     * Given a date string and pattern, try to parse into a valid Date object
     * @param dateString date text
     * @param pattern Pattern of date string
     * @return the parsed Date, or null if the text could not be parsed
     */
    fun parseDate(dateString: String, pattern: String): Date? {
        val sdf = SimpleDateFormat(pattern)
        try {
            return sdf.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Formats the given epoch milliseconds with the pattern and parses the result
     * back, dropping any precision the pattern does not hold.
     *
     * @param dateString milliseconds since the epoch
     * @param pattern Pattern of date
     * @return the parsed Date, or null if parsing failed
     */
    fun toDate(dateString: Long, pattern: String): Date? {
        val formattedDate = formatDate(Date(dateString), pattern)
        return parseDate(formattedDate, pattern)
    }

    /**
     * Given a number representing the number of milliseconds since the epoch,
     * return it formatted with the given pattern
     * @param milli milliseconds since the epoch
     * @param pattern Pattern of date string
     * @return formatted date text
     */
    fun formatTimestamp(milli: Long, pattern: String): String {
        val formattedDate = toDate(milli, pattern)
        return formatDate(formattedDate, pattern)
    }

    /**
     * Formats the given time and the current time with [timestampPattern], splits both
     * and compares the first three parts in order.
     * @param milli milliseconds since the epoch
     * @return [Boolean] true if any of the current parts is greater than the matching part of the given time
     */
    fun isOutdated(milli: Long): Boolean {
        val currentDate = System.currentTimeMillis()
        var timestamp = ""
        var now = ""
        try {
            val sdf = SimpleDateFormat(timestampPattern)
            timestamp = sdf.format(Date(milli))
            now = sdf.format(Date(currentDate))
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

        val newest = timestamp.split(*arrayOf<String>()).toTypedArray()
        val recent = now.split(*arrayOf<String>()).toTypedArray()

        if (newest.isNotEmpty() && recent.isNotEmpty()) {
            if (recent[0].toInt() > newest[0].toInt()) return true
            if (recent[1].toInt() > newest[1].toInt()) return true
            if (recent[2].toInt() > newest[2].toInt()) return true
        }
        return false
    }

    /**
     * Given a date object and representation pattern, return the date
     * formatted as text.
     *
     * @param date Date object that will be converted to String
     * @param pattern [SimpleDateFormat] pattern to format date string
     *
     * @return a [String] representing the formatted date
     */
    fun formatDate(date: Date?, pattern: String): String {
        val sdf = SimpleDateFormat(pattern)
        return sdf.format(date)
    }
}
