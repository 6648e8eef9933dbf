/*
 * Adapts a SendChannel into a FlowCollector so each emitted value is sent on that channel.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class CollectorAdapter<T> implements FlowCollector<T> {
    private final SendChannel<T> delegate;

    public CollectorAdapter(SendChannel<? super T> sendChannel) {
        this.delegate = (SendChannel<T>) sendChannel;
    }

    @Override
    public Object emit(T value, Continuation<? super Unit> continuation) {
        Object send = this.delegate.send(value, continuation);
        // Returns the suspension marker so the caller suspends; otherwise the send finished and
        // Unit is returned.
        return send == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? send : Unit.INSTANCE;
    }
}
