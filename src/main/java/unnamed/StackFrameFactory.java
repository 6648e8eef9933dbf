package unnamed;

/** Makes the artificial stack frame that marks a coroutine boundary in a recovered stack trace. */
public final class StackFrameFactory {
    public StackTraceElement createFrame() {
        return CoroutineStackTrace.createStackTrace(new Exception(), "_BOUNDARY");
    }
}
