package unnamed;

/**
 * A named timer of a category code: it counts time while started, and reports the time counted
 * so far as an event.
 */
public class AnalyticsLogger extends EventBuilder2<AnalyticsLogger> {
    private static final String KEY_ELAPSED = "elapsed";

    private long startedAt;
    private long elapsed;

    public AnalyticsLogger(int code, String name) {
        super(code, name);
    }

    public AnalyticsLogger start() {
        if (startedAt == 0) {
            startedAt = System.currentTimeMillis();
        }
        return this;
    }

    public AnalyticsLogger stop() {
        if (startedAt > 0) {
            elapsed += System.currentTimeMillis() - startedAt;
            startedAt = 0;
        }
        return this;
    }

    /** The time counted so far, in milliseconds. */
    public long getElapsed() {
        return elapsed + (startedAt > 0 ? System.currentTimeMillis() - startedAt : 0);
    }

    /** Sends the time counted so far and counts again from zero. */
    public void report() {
        boolean running = startedAt > 0;
        addNumber(KEY_ELAPSED, getElapsed());
        send();
        reset();
        if (running) {
            start();
        }
    }

    /** Reports the time counted so far if there is any. */
    public void flush() {
        if (getElapsed() > 0) {
            report();
        }
    }

    public void reset() {
        elapsed = 0;
        startedAt = 0;
    }

    public void onStart() {
        start();
    }

    public static void onClose(AnalyticsLogger logger) {
        logger.stop();
        logger.report();
    }

    public static void onSkip(AnalyticsLogger logger) {
        logger.reset();
    }

    public static void onActivityResumed(AnalyticsLogger logger) {
        logger.start();
    }

    @Override
    protected void send() {
        if (shouldSend()) {
            super.send();
            NetworkMonitor2 monitor = NetworkMonitor2.peekInstance();
            if (monitor != null) {
                monitor.dispatch(this);
            }
        }
    }
}
