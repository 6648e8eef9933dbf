/*
 * Gives its subclasses no-op `Application.ActivityLifecycleCallbacks` methods, plus the shared
 * `provider` and `scheduler` that `AppForegroundTracker` uses. It also offers a screen-state
 * check. Subclasses override only the callbacks they need and must implement the
 * `TimeoutHandler.Task` side.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;

import okhttp3.internal.connection.StringFog;

@TargetApi(14)
abstract class BaseActivityCallbacks implements Application.ActivityLifecycleCallbacks, TimeoutHandler.Task {

	BaseActivityCallbacks(AdManager provider, TimeoutHandler scheduler) {
		this.provider = provider;
		this.scheduler = scheduler;
	}

	AdManager provider;
	TimeoutHandler scheduler;

	/**
	 * Looks up the `PowerManager` system service. It returns false when the lookup gives null, and
	 * otherwise returns `isInteractive()`.
	 */
	boolean isScreenOn(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(StringFog.decrypt(new byte[]{}, new byte[]{}));
		if (pm == null) return false;
		return pm.isInteractive();
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
	@Override
	public void onActivityStarted(Activity activity) {}
	@Override
	public void onActivityResumed(Activity activity) {}
	@Override
	public void onActivityPaused(Activity activity) {}
	@Override
	public void onActivityStopped(Activity activity) {}
	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
	@Override
	public void onActivityDestroyed(Activity activity) {}
}
