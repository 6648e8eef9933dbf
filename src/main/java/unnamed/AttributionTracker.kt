/*
 * Keeps the application context once start runs, then sends each submitted uri's host through
 * AttributionSender and only logs the outcome. Before start, submit does nothing.
 */
package unnamed

import android.content.Context
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Forwards attributions to their host through [AttributionSender] once started.
 */
internal object AttributionTracker {

    private const val TAG = "AttributionTracker"

    private var context: Context? = null

    fun start(context: Context, callback: InitCallback) {
        // The application context is kept rather than the caller's, so a passed activity is not
        // held by this object.
        this.context = context.applicationContext
        callback.onInitResult(1)
    }

    fun submit(parts: UriParts) {
        val ctx = context ?: return
        AttributionSender.send(ctx, parts.host, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                DebugLog.w(TAG, e.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response after its status code is logged.
                response.use { DebugLog.d(TAG, it.code.toString()) }
            }
        })
    }
}
