/*
 * Fans every activity lifecycle callback out to two trackers, a SessionTracker and an
 * AppForegroundTracker, which are built together around one shared TimeoutHandler. Each callback
 * passes the same activity and bundle unchanged to activityTracker first and sessionTracker
 * second, so the first tracker always sees an event before the second does. The dispatcher keeps
 * no state of its own besides these two trackers.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The lifecycle callbacks interface exists from API level 14, which this annotation records for
 * lint.
 */
@TargetApi(14)
public class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    /**
     * Holds a SessionTracker despite its name, and is always notified before sessionTracker.
     */
    private SessionTracker activityTracker;
    private AppForegroundTracker sessionTracker;

    public ActivityLifecycleDispatcher(AdManager adManager) {
        // One instance goes to both trackers, so they work against the same TimeoutHandler.
        TimeoutHandler create = TimeoutHandler.create();
        this.activityTracker = new SessionTracker(adManager, create);
        this.sessionTracker = new AppForegroundTracker(adManager, create);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
        this.activityTracker.onActivityCreated(activity, bundle);
        this.sessionTracker.onActivityCreated(activity, bundle);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        this.activityTracker.onActivityDestroyed(activity);
        this.sessionTracker.onActivityDestroyed(activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        this.activityTracker.onActivityPaused(activity);
        this.sessionTracker.onActivityPaused(activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        this.activityTracker.onActivityResumed(activity);
        this.sessionTracker.onActivityResumed(activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        this.activityTracker.onActivitySaveInstanceState(activity, bundle);
        this.sessionTracker.onActivitySaveInstanceState(activity, bundle);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        this.activityTracker.onActivityStarted(activity);
        this.sessionTracker.onActivityStarted(activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        this.activityTracker.onActivityStopped(activity);
        this.sessionTracker.onActivityStopped(activity);
    }
}
