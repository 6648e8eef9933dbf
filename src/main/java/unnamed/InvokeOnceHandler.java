/*
 * Cancellation handler node that runs a Throwable callback at most once, however many times it is
 * invoked. An AtomicIntegerFieldUpdater flips the _invoked flag from 0 to 1, and only the caller
 * that wins that swap runs the callback.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.Unit;
import kotlin.jvm.Volatile;
import kotlin.jvm.functions.Function1;

final class InvokeOnceHandler extends CancelHandlerNode {
    /**
     * Bound by name to the volatile _invoked field; renaming that field makes the updater fail
     * when the class loads.
     */
    private static final AtomicIntegerFieldUpdater invokedUpdater = AtomicIntegerFieldUpdater.newUpdater(InvokeOnceHandler.class, "_invoked");

    @Volatile
    private volatile int _invoked = 0;
    private final Function1<Throwable, Unit> handler;

    public InvokeOnceHandler(Function1<? super Throwable, Unit> function1) {
        this.handler = (Function1<Throwable, Unit>) function1;
    }

    @Override
    public Object invoke(Object obj) {
        // Function1 entry point; the argument must be a Throwable or null.
        handleThrowable((Throwable) obj);
        return Unit.INSTANCE;
    }

    @Override
    public void handleThrowable(Throwable cause) {
        // Runs the handler only on the first call
        if (invokedUpdater.compareAndSet(this, 0, 1)) {
            this.handler.invoke(cause);
        }
    }
}
