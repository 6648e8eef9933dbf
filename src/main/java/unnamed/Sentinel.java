package unnamed;

public class Sentinel {
    private static final Sentinel INSTANCE = new Sentinel();

    /** The one instance: a link that marks its node as closed. */
    public static Sentinel get() {
        return INSTANCE;
    }
}
