/*
 * Converts dp values to whole pixels using the screen density from the context.
 */
package unnamed

import android.content.Context

class DisplayUtil {
    companion object {
        fun dpToPx(context: Context, dp: Float): Int {
            val density = context.getResources().getDisplayMetrics().density
            // For example, 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
            return (dp * density + 0.5f).toInt()
        }
    }
}
