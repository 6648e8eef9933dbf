package unnamed;

public final class NanoClock extends TimeSource {
    public static final NanoClock INSTANCE = new NanoClock();

    private NanoClock() {
    }

    @Override
    public long getTimeMillis() {
        return System.nanoTime();
    }
}
