/*
 * Follows activity lifecycle callbacks to tell when the app enters or leaves the foreground.
 * Entering sends a request naming the activity, flushes analytics, cancels pending message 213 and
 * checks for a new calendar day. Every resume also checks whether an hour has passed since the
 * stored session time. When the last counted activity stops, it marks the app as background, sends
 * a request, resets analytics and posts itself as task 213.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import okhttp3.internal.connection.StringFog;

@TargetApi(14)
class SessionTracker extends BaseActivityCallbacks {

    /**
     * Filled once in the constructor and read by every session-timeout check.
     */
    private SharedPrefs preferenceStore;

    /**
     * Activities started minus stopped, not counting restarts caused by configuration changes.
     */
    private int startedCount = 0;

    /**
     * Set by a configuration-change stop so the matching start is skipped and the count stays
     * balanced.
     */
    private boolean changingConfigurations = false;

    /**
     * Marks that the next resume with the screen on should be treated as entering the foreground.
     */
    private boolean pendingResume = false;

    private boolean inForeground = false;

    /**
     * The last day seen, loaded from storage with default 0. Calendar days run 1 to 31, so the
     * first check with nothing stored always counts as a change.
     */
    private int dayOfMonth = provider.getHost().getLoadControl().getInt(StringFog.decrypt(new byte[]{}, new byte[]{}), 0);

    SessionTracker(final AdManager adManager, final TimeoutHandler scheduler) {
        super(adManager, scheduler);

        if (preferenceStore == null) {
            preferenceStore = PrefsCache.getInstance(provider.getContext2(), StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void execute() {
    }

    private void checkSessionTimeout() {

        final long lastSessionTime = preferenceStore.getLong(StringFog.decrypt(new byte[]{}, new byte[]{}), 0);
        final long currentTime = System.currentTimeMillis();
        // abs keeps the duration positive even if the stored time is later than now.
        final long duration = Math.abs(currentTime - lastSessionTime);
        // a new session starts after one hour
        final long timeout = 60 * 60 * 1000L;
        // For example, 59 minutes since the stored time only logs, while 61 minutes reports a new
        // session.
        if (duration >= timeout) {
            // The stored time moves only when a session is reported, so the hour counts from
            // session start, not from the last resume.
            preferenceStore.putLong(StringFog.decrypt(new byte[]{}, new byte[]{}), currentTime);
            provider.getHost().getClock().reportSession();
        } else {
            Logger2.debug(AdManager.tag, StringFog.decrypt(new byte[]{}, new byte[]{}) + duration + StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    private void checkDayChanged() {
        final String timeZoneName = StringFog.decrypt(new byte[]{}, new byte[]{});
        // The day is computed in the zone named by timeZoneName, not the device default.
        final Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone(timeZoneName));
        calendar.setTimeInMillis(System.currentTimeMillis());
        final int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        if (dayOfMonth != this.dayOfMonth) {
            provider.requestAd(511, StringFog.decrypt(new byte[]{}, new byte[]{})).send();
            // The day is updated in memory and in storage, so the request is sent once per day
            // change.
            this.dayOfMonth = dayOfMonth;
            provider.getHost().getLoadControl().putInt(StringFog.decrypt(new byte[]{}, new byte[]{}), dayOfMonth);
        }
    }

    @Override
    public void onActivityResumed(final Activity activity) {
        if (pendingResume && isScreenOn(activity)) {
            inForeground = true;

            provider.requestInterstitial(StringFog.decrypt(new byte[]{}, new byte[]{})).addParam(StringFog.decrypt(new byte[]{}, new byte[]{}), activity.getClass().getSimpleName()).send();

            Logger2.verbose(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + activity);

            getAnalytics().flush();

            // Cancels the task that onActivityStopped posted, so returning before it runs keeps
            // the session going.
            scheduler.cancelMessages(213);
            checkDayChanged();
        }

        // Runs on every resume, not only when entering the foreground.
        checkSessionTimeout();

        // If the screen was off, pendingResume stays set and a later resume tries again.
        if (inForeground) {
            pendingResume = false;
        }
    }

    @Override
    public void onActivityPaused(final Activity activity) {
        provider.getAdCache().pause(activity);
    }

    @Override
    public void onActivityStarted(final Activity activity) {
        if (startedCount == 0 || !inForeground) {
            pendingResume = true;
        }
        // For a rotation, stop sets the flag without decrementing, and this start clears it
        // without incrementing, so the count stays 1.
        if (changingConfigurations) {
            changingConfigurations = false;
            return;
        }
        // Clamps a negative count so the next start brings it back to 1.
        if (startedCount < 0) {
            startedCount = 0;
        }
        startedCount += 1;
    }

    @Override
    public void onActivityStopped(final Activity activity) {
        if (activity.isChangingConfigurations()) {
            changingConfigurations = true;
            return;
        }
        startedCount -= 1;
        if (startedCount == 0) {
            inForeground = false;

            provider.requestInterstitial(StringFog.decrypt(new byte[]{}, new byte[]{})).send();

            getAnalytics().reset();
            Logger2.verbose(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + activity);
            // Posts this tracker under id 213, the same id onActivityResumed cancels.
            scheduler.postTask(213, this);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        provider.getAdCache().destroy(activity);
    }

    private AnalyticsLogger getAnalytics() {
        // Reuses the existing 511 entry or creates one on first use.
        AnalyticsLogger analytics = provider.findRequest(511, StringFog.decrypt(new byte[]{}, new byte[]{}));
        return analytics == null ? provider.createBanner(511, StringFog.decrypt(new byte[]{}, new byte[]{})) : analytics;
    }
}
