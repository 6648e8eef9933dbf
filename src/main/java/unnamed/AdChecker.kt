package unnamed

import android.content.Context

/**
 * Tells whether ads may be shown now.
 */
interface AdChecker {
    fun checkAndInit(context: Context): Boolean
}
