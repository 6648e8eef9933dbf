/*
 * Reports an ad session's lifecycle events. Each entry point stamps startTime and passes a reason
 * code to reportEvent. reportEvent adds the timer reading and, for a finished session, the
 * optional title, ad id, event name and duration. It then sends, dispatches through
 * NetworkMonitor2, unregisters from AdManager and blocks the session.
 */
package unnamed;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

import okhttp3.internal.connection.StringFog;

public class AdSession extends EventBuilder2<AdSession> {
    private String adId;
    private boolean hasDuration;
    private String eventName;
    private Timer timer;
    private long startTime;
    private boolean hasTitle;
    private int activityHash;
    private boolean finished;
    private boolean hasAdId;
    private long elapsedTime;
    private TimeUnit timeUnit;
    private String sessionName;

    protected AdSession() {
        super(0, null);
    }

    /**
     * Reason 3 reaches dispatchUpdate; the call does nothing once finished is set.
     */
    public static void onClose(AdSession s) {
        if (!s.finished) {
            s.startTime = System.currentTimeMillis();
            s.reportEvent(3);
        }
    }

    /**
     * Built on first use so that pausing and reading the elapsed time share one Timer.
     */
    private Timer getTimer() {
        if (this.timer == null) {
            this.timer = new Timer(this.timeUnit);
        }

        return this.timer;
    }

    /**
     * Reason -1 maps to dispatch, 0 to dispatchAdd, 3 to dispatchUpdate and 2 to dispatchClear;
     * any other code sends without dispatching. Unregistering and blocking happen even when
     * shouldSend refuses.
     */
    private void reportEvent(int reason) {
        if (shouldSend()) {
            addNumber(StringFog.decrypt(new byte[]{}, new byte[]{}), FlagUtils.toSeconds(getTimerValue()));
            // Of the callers in this class, only onActivityResumed(Activity) reaches this point
            // with finished true.
            if (this.finished) {
                if (this.hasTitle) {
                    addStringParam(StringFog.decrypt(new byte[]{}, new byte[]{}), this.sessionName);
                }

                if (this.hasAdId) {
                    addStringParam(StringFog.decrypt(new byte[]{}, new byte[]{}), this.adId);
                    addStringParam(StringFog.decrypt(new byte[]{}, new byte[]{}), this.eventName);
                }

                // With startTime 10000 and elapsedTime 4000, the value reported is 6000.
                if (this.hasDuration) {
                    addNumber(StringFog.decrypt(new byte[]{}, new byte[]{}), this.startTime - this.elapsedTime);
                }
            }

            send();
            if (reason == -1) {
                NetworkMonitor2.peekInstance().dispatch(this);
            } else if (reason == 0) {
                NetworkMonitor2.peekInstance().dispatchAdd(this);
            } else if (reason == 3) {
                NetworkMonitor2.peekInstance().dispatchUpdate(this);
            } else if (reason == 2) {
                NetworkMonitor2.peekInstance().dispatchClear(this);
            }

            AdManager.getSharedInstance().removeCallback(this);
            setBlocked(true);
        } else {
            AdManager.getSharedInstance().removeCallback(this);
            setBlocked(true);
        }

    }

    /**
     * Reason 0 reaches dispatchAdd.
     */
    public static void onSkip(AdSession s) {
        if (!s.finished) {
            s.startTime = System.currentTimeMillis();
            s.reportEvent(0);
        }
    }

    public static void onActivityResumed(AdSession s) {
        if (!s.finished) {
            s.startTime = System.currentTimeMillis();
            s.reportEvent(-1);
        }
    }

    /**
     * Reason 2 reaches dispatchClear.
     */
    public static void onComplete(AdSession s) {
        if (!s.finished) {
            s.startTime = System.currentTimeMillis();
            s.reportEvent(2);
        }
    }

    public long getTimerValue() {
        return this.getTimer().getElapsed();
    }

    /**
     * Matches the activity by its hashCode() value.
     */
    public boolean isActivity(int activityHash) {
        return this.activityHash == activityHash;
    }

    public void onStart() {
        if (!this.finished) {
            this.startTime = System.currentTimeMillis();
            this.reportEvent(-1);
        }
    }

    /**
     * Pauses the timer only for the owning activity, and only after finished is set.
     */
    public void onActivityPaused(Activity activity) {
        if (this.isActivity(activity.hashCode()) && this.finished) {
            this.getTimer().pause();
        }
    }

    /**
     * Unlike the static variant, this one requires finished to be true, so it is the route to the
     * finished-session fields.
     */
    public void onActivityResumed(Activity activity) {
        if (this.isActivity(activity.hashCode()) && this.finished) {
            this.startTime = System.currentTimeMillis();
            this.reportEvent(-1);
        }
    }
}
