package unnamed;

/**
 * How the analytics core uploads: where to, and how long to wait after successes and failures.
 */
public interface DispatchConfig {
    /** An upload succeeded. */
    void pause();

    /** An upload failed. */
    void resume();

    /** The network came back. */
    void flush();

    long getDelay();

    String getUrl();

    void reset();
}
