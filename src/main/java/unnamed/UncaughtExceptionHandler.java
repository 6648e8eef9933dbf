package unnamed;

import kotlin.coroutines.CoroutineContext;

/** Hands a coroutine's uncaught exception to the context's handler, else to the reporter. */
public final class UncaughtExceptionHandler {
    public static void handleException(CoroutineContext context, Throwable exception) {
        try {
            CoroutineExceptionHandler handler = context.get(CoroutineExceptionHandler.KEY);
            if (handler != null) {
                handler.handleException(context, exception);
                return;
            }
        } catch (Throwable thrown) {
            CoroutineExceptionReporter.handleCoroutineException(context, combine(exception, thrown));
            return;
        }
        CoroutineExceptionReporter.handleCoroutineException(context, exception);
    }

    /** The failure of a handler while it handled {@code original}. */
    public static Throwable combine(Throwable original, Throwable thrown) {
        if (original == thrown) {
            return original;
        }
        RuntimeException combined = new RuntimeException("Exception while trying to handle coroutine exception", thrown);
        combined.addSuppressed(original);
        return combined;
    }
}
