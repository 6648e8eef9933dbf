/*
 * Reports whether the device has an available active network connection.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import com.bytedance.sdk.openadsdk.core.cache.StringFog

object NetworkUtils2 {
    fun isNetworkAvailable(context: Context?): Boolean {
        // A null context, or a service that is not a ConnectivityManager, yields false.
        val cm = context?.getSystemService(StringFog.decrypt(byteArrayOf(),byteArrayOf())) as? ConnectivityManager ?: return false
        val info = cm.activeNetworkInfo
        return info != null && info.isAvailable
    }
}
