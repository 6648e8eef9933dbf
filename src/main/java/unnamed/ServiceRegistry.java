package unnamed;

import java.util.Collection;
import java.util.ServiceLoader;

import kotlin.sequences.SequencesKt;

/**
 * Service implementations loaded once via {@link ServiceLoader}.
 */
public final class ServiceRegistry {
    private static final Collection<CoroutineExceptionHandler> services = SequencesKt.toList(SequencesKt.asSequence(ServiceLoader.load(CoroutineExceptionHandler.class,
            CoroutineExceptionHandler.class.getClassLoader()).iterator()));

    /**
     * Passes the throwable to the current thread's uncaught exception handler.
     */
    public static final void reportUncaught(Throwable throwable) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, throwable);
    }

    public static final Collection<CoroutineExceptionHandler> getServices() {
        return services;
    }
}
