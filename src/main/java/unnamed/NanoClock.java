/*
 * A singleton TimeProvider that reports milliseconds from System.nanoTime, a monotonic count and
 * not wall-clock time.
 */
package unnamed;

public final class NanoClock extends TimeProvider {
    public static final NanoClock INSTANCE = new NanoClock();

    private NanoClock() {
    }

    @Override
    public long getTimeMillis() {
        return System.nanoTime() / 1_000_000;
    }
}
