package unnamed;

/** Reports errors to the program's log. */
public abstract class ErrorReportBase {
    public static void report(String tag, String message) {
        Logger2.error(tag, message);
    }
}
