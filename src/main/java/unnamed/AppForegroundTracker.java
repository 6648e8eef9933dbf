/*
 * Tracks when the app's tracked activities come to the foreground and go to the background, and
 * starts, stops and reports counters from `provider` on each change. `onActivityStarted` and
 * `onActivityStopped` keep a running count of visible activities. A configuration change skips one
 * stop and the start that follows it. When a start sets `resumePending`, a later resume with the
 * screen interactive marks the app as in the foreground and sends requests. When the count reaches
 * zero, the app is marked as in the background, the stop time is recorded and this object is
 * posted to `scheduler` under code 657. The `foregroundCheck` timeout task reports only while
 * `inForeground` is set.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.internal.connection.StringFog;

@TargetApi(14)
class AppForegroundTracker extends BaseActivityCallbacks {
	/**
	 * Resolved on first use from the host's `getErrorHandler()`. If that is null, a fallback
	 * tracks every activity and never requests on create.
	 */
	private ActivityChecker activityFilter;
	private int activityCount = 0;
	/**
	 * Set when an activity stops for a configuration change, which does not decrement the count.
	 * The recreated activity's start is then not counted either, so starts and stops stay
	 * balanced.
	 */
	private boolean skipNextStart = false;
	private boolean resumePending = false;
	private boolean inForeground = false;
	private long lastStoppedMillis = 0;
	/**
	 * A negative value means the interval has not been computed yet.
	 */
	private int intervalMillis = -1;
	/**
	 * Makes the counter start in `onActivityResumed` happen once per foreground span. It is
	 * cleared on background and on a resume without the meta-data flag.
	 */
	private AtomicBoolean resumeLogged = new AtomicBoolean(false);

	private ActivityChecker getActivityFilter() {
		if (activityFilter == null) {
			activityFilter = provider.getHost().getErrorHandler();
		}
		if (activityFilter == null) {
			activityFilter = new ActivityChecker() {
				@Override
				public boolean shouldTrack(Activity activity) {
					return true;
				}

				@Override
				public boolean shouldRequestOnCreate(Activity activity) {
					return false;
				}
			};
		}
		return activityFilter;
	}

	private Runnable foregroundCheck = new Runnable() {
		@Override
		public void run() {
			sendPendingReport();
		}
	};

	/**
	 * Reads a boolean flag from the activity's manifest meta-data. It yields false when there is
	 * no meta-data, the key is absent, or the component cannot be found.
	 */
	private Boolean isTrackingEnabled(Activity activity) {
		try {
			Bundle md = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA).metaData;
			return null != md && md.getBoolean(StringFog.decrypt(new byte[]{},
					new byte[]{}), false);
		} catch (PackageManager.NameNotFoundException e) {
			return Boolean.FALSE;
		}
	}

	/**
	 * Reuses what `findRequest` returns under type 511 and creates one only when that lookup
	 * returns null.
	 */
	private AnalyticsLogger getCounter(String id) {
		AnalyticsLogger counter = provider.findRequest(511, id);
		if (counter == null) {
			counter = provider.createBanner(511, id);
		}
		return counter;
	}

	private void sendPendingReport() {
		Logger2.debug(StringFog.decrypt(new byte[]{},
				new byte[]{}), StringFog.decrypt(new byte[]{},
				new byte[]{}) + inForeground);
		// Reports and restarts only if the app is still in the foreground when the timeout task
		// runs.
		if (inForeground) {
			getCounter(StringFog.decrypt(new byte[]{}, new byte[]{})).report();
			getCounter(StringFog.decrypt(new byte[]{},
					new byte[]{})).start();
		}
	}

	private int getIntervalMillis() {
		if (intervalMillis < 0) {
			// Always 30 × 1000 = 30000 ms.
			intervalMillis = Math.max(0, 30) * 1000;
		}

		return intervalMillis;
	}

	private void onBackgrounded(Activity activity) {
		getCounter(StringFog.decrypt(new byte[]{},
				new byte[]{})).stop();
		resumeLogged.set(false);
		if (isTrackingEnabled(activity)) {
			Logger2.info(StringFog.decrypt(new byte[]{},
					new byte[]{}), StringFog.decrypt(new byte[]{},
					new byte[]{}) + activity.getComponentName());
			getCounter(StringFog.decrypt(new byte[]{},
					new byte[]{})).stop();
		}
	}

	public AppForegroundTracker(AdManager provider, TimeoutHandler scheduler) {
		super(provider, scheduler);
		scheduler.setTimeoutTask(foregroundCheck);
	}

	@Override
	public void execute() {
		getCounter(StringFog.decrypt(new byte[]{},
				new byte[]{})).report();

		AnalyticsLogger bannerTimer = getCounter(StringFog.decrypt(new byte[]{},
				new byte[]{}));
		if (null != bannerTimer && bannerTimer.getElapsed() > 0) {
			getCounter(StringFog.decrypt(new byte[]{},
					new byte[]{})).report();
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		if (getActivityFilter().shouldRequestOnCreate(activity)) {
			provider.requestAd(511, StringFog.decrypt(new byte[]{},
					new byte[]{})).send();
		}
	}

	@Override
	public void onActivityResumed(Activity activity) {
		if (shouldTrack(activity)) {
			if (isTrackingEnabled(activity)) {
				Logger2.info(StringFog.decrypt(new byte[]{},
						new byte[]{}), StringFog.decrypt(new byte[]{},
						new byte[]{}) + activity.getComponentName());
				if (resumeLogged.compareAndSet(false, true)) {
					Logger2.info(StringFog.decrypt(new byte[]{},
							new byte[]{}), StringFog.decrypt(new byte[]{},
							new byte[]{}) + activity.getComponentName());
					getCounter(StringFog.decrypt(new byte[]{},
							new byte[]{})).start();
				} else {
					Logger2.info(StringFog.decrypt(new byte[]{},
							new byte[]{}), StringFog.decrypt(new byte[]{},
							new byte[]{}) + activity.getComponentName());
				}
			} else {
				Logger2.info(StringFog.decrypt(new byte[]{},
						new byte[]{}), StringFog.decrypt(new byte[]{},
						new byte[]{}) + activity.getComponentName());
				getCounter(StringFog.decrypt(new byte[]{},
						new byte[]{})).stop();
				resumeLogged.set(false);
			}
			// Requires a start first (`resumePending`), so moving between activities already
			// counted as visible does not repeat this block.
			if (resumePending && isScreenOn(activity)) {
				inForeground = true;
				recordForeground(activity);

				// Cancels anything still queued under 657, the code posted in `onActivityStopped`
				// when the app went to the background.
				scheduler.cancelMessages(657);
				provider.getAdCache().onAppForeground();
				provider.requestInterstitial(StringFog.decrypt(new byte[]{},
						new byte[]{}))
						.addParam(StringFog.decrypt(new byte[]{},
								new byte[]{}), activity.getClass().getSimpleName())
						.send();

				// Epoch-day numbers by integer division by 86,400,000 ms, in UTC. Example: a stop
				// at 23:59:50 and a resume at 00:00:10 the next day is only 20 s apart, under
				// 30000 ms, but the days differ, so the request is sent. With `lastStoppedMillis`
				// still 0, the first foreground also passes.
				long lastStopDay = lastStoppedMillis / (24 * 60 * 60 * 1000);
				long currentDay = System.currentTimeMillis() / (24 * 60 * 60 * 1000);
				if (Math.abs(System.currentTimeMillis() - lastStoppedMillis) >= getIntervalMillis()
						|| lastStopDay != currentDay) {
					provider.requestInterstitial(StringFog.decrypt(new byte[]{},
							new byte[]{})).send();
				}
			}

			if (inForeground) {
				resumePending = false; // Don't resume pending if we're already in the foreground
			}
		}
	}

	@Override
	public void onActivityStarted(Activity activity) {
		if (shouldTrack(activity)) {
			// A start with no counted activities, or while not in the foreground, opens a pending
			// resume.
			if (activityCount == 0 || !inForeground) {
				resumePending = true;
			}
			if (skipNextStart) {
				skipNextStart = false;
				return;
			}
			// Clamps a count driven negative by unmatched stops before incrementing.
			if (activityCount < 0) {
				activityCount = 0;
			}
			activityCount++;
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		if (shouldTrack(activity)) {
			// The activity is being recreated, so it is not counted as leaving.
			if (activity.isChangingConfigurations()) {
				skipNextStart = true;
				return;
			}
			activityCount--;
			if (activityCount == 0) {
				inForeground = false;
				onBackgrounded(activity);

				scheduler.postTask(657, this);

				provider.getAdCache().onAppBackground();
				lastStoppedMillis = System.currentTimeMillis(); // Record last stop time for timer reset
			}
		}
	}

	private void recordForeground(Activity activity) {
		getCounter(StringFog.decrypt(new byte[]{},
				new byte[]{})).start();
	}

	boolean shouldTrack(Activity activity) {
		return getActivityFilter().shouldTrack(activity);
	}
}
