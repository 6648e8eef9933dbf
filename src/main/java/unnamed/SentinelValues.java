package unnamed;

public final class SentinelValues {
    /** Not decided yet. */
    public static final StateSymbol UNDECIDED = new StateSymbol("UNDECIDED");
}
