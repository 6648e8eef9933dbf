/*
 * Tells whether the local day of year has changed since the timestamp stored in preferences, and
 * stores the current time whenever it has.
 */
package unnamed

import android.content.SharedPreferences
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

object DailyCheck {
    private val ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1)

    fun isNewDay(prefs: SharedPreferences?): Boolean {
        // Without preferences there is nothing to compare against, so this returns false and
        // stores nothing.
        if (prefs == null) return false

        // A missing entry defaults to 0L, so the first call compares against the epoch's local
        // day.
        val lastTimestamp = prefs.getPreference(DigestHelper.combine(byteArrayOf(), byteArrayOf()), 0L)
        val currentTime = System.currentTimeMillis()

        // Compare the day of year of both timestamps
        val lastDay = Calendar.getInstance().apply { 
            setTime(Date(lastTimestamp))
        }
        
        val currentDay = Calendar.getInstance().apply { 
            setTime(Date(currentTime))
        }

        // Only the day of year is compared, so 5 March in two different years counts as the same
        // day.
        val isNewDay = lastDay.get(Calendar.DAY_OF_YEAR) != currentDay.get(Calendar.DAY_OF_YEAR)
        
        // Repeated calls on the same day keep returning false until the day changes.
        if (isNewDay) {
            // Update stored time to current timestamp
            prefs.putPreference(DigestHelper.combine(byteArrayOf(), byteArrayOf()), System.currentTimeMillis())
        }
        
        return isNewDay
    }
}
