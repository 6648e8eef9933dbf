package unnamed;

/**
 * An analytics event of a category code: its parameters are added, then it is committed (sent)
 * once started, and ended with the time since its start. The handler's messages start, close,
 * skip or restart it.
 */
public class AnalyticsEvent extends EventBuilder2<AnalyticsEvent> {
    private static final String KEY_DURATION = "duration";

    private long startTime;

    public AnalyticsEvent(int code, String name) {
        super(code, name);
    }

    public AnalyticsEvent start() {
        startTime = System.currentTimeMillis();
        return this;
    }

    /** Sends the event as it stands. */
    public AnalyticsEvent commit() {
        send();
        return this;
    }

    /** Adds the time since the start and sends the event, once. */
    public void end() {
        if (!isBlocked()) {
            if (startTime > 0) {
                addNumber(KEY_DURATION, System.currentTimeMillis() - startTime);
            }
            send();
            setBlocked(true);
            AdManager manager = AdManager.getSharedInstance();
            if (manager != null) {
                manager.removeRequest(this);
            }
        }
    }

    public void onStart() {
        start();
    }

    public static void onClose(AnalyticsEvent event) {
        event.end();
    }

    public static void onSkip(AnalyticsEvent event) {
        event.setBlocked(true);
    }

    public static void onActivityResumed(AnalyticsEvent event) {
        event.start();
    }

    /** Hands the event to the host's listeners and queues it for upload, unless it is blocked or sampled out. */
    @Override
    public void send() {
        if (shouldSend()) {
            super.send();
            NetworkMonitor2 monitor = NetworkMonitor2.peekInstance();
            if (monitor != null) {
                monitor.dispatch(this);
            }
        }
    }
}
