package unnamed

import android.content.Context

/**
 * Asks the slot to load the ad of [key] again (a refresh, [mode] 2, or a retry).
 */
interface AdLoader2 {
    fun onLoad(key: String, format: NetworkType, context: Context, callback: BrowserServiceCallbacks, mode: Int)
}
