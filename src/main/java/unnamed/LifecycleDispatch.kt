package unnamed

import android.app.Activity

/**
 * Hands an [ActivityLifecycleListener]'s events that the listener leaves alone to the interface's
 * default handling.
 */
object LifecycleDispatch {
    private val defaults = object : ActivityLifecycleListener {}

    fun onActivityStarted(listener: ActivityLifecycleListener, activity: Activity) = defaults.onActivityStarted(activity)

    /** The bridge forwards no destroy event: nothing to hand on. */
    fun onActivityDestroyed(listener: ActivityLifecycleListener, activity: Activity?) {}

    fun onActivityStopped(listener: ActivityLifecycleListener, activity: Activity) = defaults.onActivityStopped(activity)

    fun onWindowFocusChanged(listener: ActivityLifecycleListener, activity: Activity, hasFocus: Boolean) =
        defaults.onActivityFocusChanged(activity, hasFocus)

    fun onPause(listener: ActivityLifecycleListener, activity: Activity) = defaults.onPause(activity)

    fun onResume(listener: ActivityLifecycleListener, activity: Activity) = defaults.onResume(activity)
}
