/*
 * Wraps a continuation so that resuming it runs the delegate inside the delegate's thread-context
 * elements and undoes them afterwards. When the delegate has no CoroutineDispatcher interceptor,
 * the constructor records a thread-context value in a per-thread slot, which resumeWithResult
 * restores and clears before the resume. The result from ContextUpdater.updateScope, checked
 * through needsContextRestore, decides whether the finally step restores the old value.
 */
package unnamed;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ScopeCoroutineContext<T> extends ResumableContinuation<T> {

    private final ThreadLocal<Pair<CoroutineContext, Object>> contextHolder = new ThreadLocal();
    private volatile boolean threadLocalIsSet;

    public ScopeCoroutineContext(CoroutineContext context, Continuation<? super T> continuation) {
        // DefaultDispatcher is added only when absent, so a context that already holds it passes
        // through unchanged.
        super((context.get(DefaultDispatcher.INSTANCE) == null) ? context.plus(DefaultDispatcher.INSTANCE) : context,
                continuation);
        if (!((continuation.getContext().get(ContinuationInterceptor.Key) instanceof CoroutineDispatcher))) {
            Object localValue = ThreadContext.updateThreadContext(context, null);
            ThreadContext.restoreThreadContext(context, localValue);

            saveThreadContext(context, localValue);
        }
    }

    @Override
    protected void resumeWithResult(Object result) {
        CoroutineContext context;
        if (this.threadLocalIsSet) {
            Pair<CoroutineContext, Object> contextAndValue = this.contextHolder.get();
            if (contextAndValue != null) {
                ThreadContext.restoreThreadContext(contextAndValue.component1(),
                        contextAndValue.component2());
            }
            this.contextHolder.remove();
        }

        result = CompletionStateKt.toResult(result, this.continuation);
        Continuation delegate = this.continuation;
        context = delegate.getContext();
        ScopeCoroutineContext contextUpdater = null;
        Object oldValue = ThreadContext.updateThreadContext(context, null);
        if (oldValue != ThreadContext.NO_THREAD_ELEMENTS) {
            contextUpdater = ContextUpdater.updateScope(delegate, context, oldValue);
        }
        try {
            delegate.resumeWith(result);
            Unit localUnit = Unit.INSTANCE;
        } finally {
            if ((contextUpdater == null) || (contextUpdater.needsContextRestore())) {
                ThreadContext.restoreThreadContext(context, oldValue);
            }
        }

    }


    public final void saveThreadContext(CoroutineContext context, Object oldValue) {
        this.threadLocalIsSet = true;

        this.contextHolder.set(TuplesKt.to(context, oldValue));
    }


    /**
     * Returns false only when saveThreadContext has run and this thread's slot is already empty.
     * It clears the slot either way, so when the flag is set a second call on the same thread
     * returns false.
     */
    public final boolean needsContextRestore() {
        boolean isRestored = (this.threadLocalIsSet) && (this.contextHolder.get() == null);
        this.contextHolder.remove();
        return !isRestored;
    }
}
