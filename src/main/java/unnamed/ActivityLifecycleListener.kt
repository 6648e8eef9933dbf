package unnamed

import android.app.Activity

/**
 * Activity lifecycle events that the game engine forwards through [JsBridge] to its plugins.
 */
interface ActivityLifecycleListener {
    fun onActivityAttached(activity: Activity) {}

    fun onActivityCreated(activity: Activity) {}

    fun onActivityStarted(activity: Activity) {}

    fun onResume(activity: Activity) {}

    fun onActivityFocusChanged(activity: Activity, hasFocus: Boolean) {}

    fun onPause(activity: Activity) {}

    fun onActivityStopped(activity: Activity) {}

    fun onActivityDestroyed(activity: Activity) {}
}
