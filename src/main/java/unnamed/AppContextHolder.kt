package unnamed

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object AppContextHolder {
    /**
     * Application context.
     *
     * @throws UninitializedPropertyAccessException if read before it is set
     */
    @SuppressLint("StaticFieldLeak")
    lateinit var context: Context

    /**
     * Initializes the context holder with [context].
     *
     * @param context Application context
     */
    fun init(context: Context) {
        this.context = context
        ActivityResolver.getInstance(context).register(context, object : ActivityResolver.ServiceListener {
            override fun onEvent(activityEvent: Marker3?) {
            }
        })
    }
}
