package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The analytics core's open events and timers, and the sessions that still run.
 */
public class RequestStore {
    private final List<AnalyticsEvent> events = new CopyOnWriteArrayList<>();
    private final List<AnalyticsLogger> timers = new CopyOnWriteArrayList<>();
    private final List<AdSession> sessions = new CopyOnWriteArrayList<>();

    public void add(AnalyticsEvent event) {
        events.add(event);
    }

    public void remove(AnalyticsEvent event) {
        events.remove(event);
    }

    public void addBanner(AnalyticsLogger timer) {
        timers.add(timer);
    }

    public void removeBanner(AnalyticsLogger timer) {
        timers.remove(timer);
    }

    public AnalyticsLogger find(int code, String name) {
        for (AnalyticsLogger timer : timers) {
            if (timer.matches2(code, name)) {
                return timer;
            }
        }
        return null;
    }

    public void removeCallback(AdSession session) {
        sessions.remove(session);
    }

    public void clear() {
        events.clear();
        timers.clear();
        sessions.clear();
    }

    /** The app came to the foreground: the timers count again. */
    public void onAppForeground() {
        for (AnalyticsLogger timer : timers) {
            timer.start();
        }
    }

    /** The app went to the background: the timers stop counting. */
    public void onAppBackground() {
        for (AnalyticsLogger timer : timers) {
            timer.stop();
        }
    }

    /** An activity paused: the sessions that run in it pause their timers. */
    public void pause(android.app.Activity activity) {
        for (AdSession session : sessions) {
            session.onActivityPaused(activity);
        }
    }

    /** An activity is gone: its sessions end. */
    public void destroy(android.app.Activity activity) {
        for (AdSession session : sessions) {
            if (session.isActivity(activity.hashCode())) {
                AdSession.onClose(session);
            }
        }
    }
}
