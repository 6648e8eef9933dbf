/*
 * Pairs a ValueHolder with a Job. collect and getValue forward to the wrapped holder, while fuse
 * passes this object to FusionUtils.fuse together with the context, the int argument and the
 * overflow argument.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Job;

final class FusedFlow<T> implements ValueHolder<T>, Fusible<T> {
    private final Job context;
    private final ValueHolder<T> delegate;

    public FusedFlow(ValueHolder<? extends T> valueHolder, Job job) {
        this.context = job;
        // The unchecked cast from a holder of a subtype of T is sound here because the delegate is
        // only read, and everything it yields is a T.
        this.delegate = (ValueHolder<T>) valueHolder;
    }

    @Override
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        return this.delegate.collect(flowCollector, continuation);
    }

    @Override
    public SuspendFlow<T> fuse(CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow) {
        return FusionUtils.fuse(this, coroutineContext, i, bufferOverflow);
    }

    @Override
    public T getValue() {
        return this.delegate.getValue();
    }
}
