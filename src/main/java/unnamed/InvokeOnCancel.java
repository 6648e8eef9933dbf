/*
 * Cancel handler that passes the cancellation cause to a wrapped Kotlin function.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class InvokeOnCancel extends CancelHandler2 {
    private final Function1<Throwable, Unit> handler;

    public InvokeOnCancel(Function1<? super Throwable, Unit> handler) {
        // The cast drops the wildcard, and a function taking any supertype of Throwable can accept
        // a Throwable.
        this.handler = (Function1<Throwable, Unit>) handler;
    }

    @Override
    public Object invoke(Object obj) {
        // Function1 entry point: the argument is cast to Throwable and routed through onCancel.
        onCancel((Throwable) obj);
        return Unit.INSTANCE;
    }

    @Override
    public void onCancel(Throwable cause) {
        this.handler.invoke(cause);
    }

    @Override
    public String toString() {
        return "InvokeOnCancel[" + ObjectStrings.simpleClassName(this.handler) + "@" + ObjectStrings.hexAddress(this) + "]";
    }
}
