/*
 * Wraps an upstream flow together with a job. Collecting delegates straight to the upstream, and
 * fusion is handled by FlowFusion with this wrapper passed in.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Job;

final class FlowWrapper<T> implements TypedFlow<T>, Fusible<T> {
    private final Job job;
    private final TypedFlow<T> upstream;

    public FlowWrapper(TypedFlow<? extends T> typedFlow, Job job) {
        this.job = job;
        // Unchecked cast from TypedFlow<? extends T>, so collect and fuse can work with T.
        this.upstream = (TypedFlow<T>) typedFlow;
    }

    @Override
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        return this.upstream.collect(flowCollector, continuation);
    }

    @Override
    public SuspendFlow<T> fuse(CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow) {
        return FlowFusion.fuse(this, coroutineContext, i, bufferOverflow);
    }
}
