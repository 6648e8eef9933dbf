package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.JobSupportKt;

/**
 * The copy's coroutine base (the runtime's AbstractCoroutine/JobSupport role), on the runtime's own
 * AbstractCoroutine: the members the copy's coroutines call and override, under the copy's names.
 */
public abstract class AbstractCoroutine2<T> extends AbstractCoroutine<T> {
    public AbstractCoroutine2(CoroutineContext parentContext, boolean initParentJob, boolean active) {
        super(parentContext, initParentJob, active);
    }

    public final boolean cancelImpl(Throwable cause) {
        return cancelImpl$kotlinx_coroutines_core(cause);
    }

    /** A child failed with {@code cause}; true when this coroutine takes care of it. */
    public boolean shouldCancelParent(Throwable cause) {
        return super.childCancelled(cause);
    }

    @Override
    public boolean childCancelled(Throwable cause) {
        return shouldCancelParent(cause);
    }

    /** Called with the final state when the coroutine's body returns in place. */
    protected void resumeWithResult(Object state) {
    }

    @Override
    protected void afterResume(Object state) {
        resumeWithResult(state);
    }

    /** Called with the final state when the coroutine completes (its children included). */
    protected void resumeCancellable(Object state) {
    }

    @Override
    protected void afterCompletion(Object state) {
        resumeCancellable(state);
    }

    public final Object getResultInternal() {
        return getCompletedInternal$kotlinx_coroutines_core();
    }

    public final Object processResult(Object proposedUpdate) {
        return makeCompletingOnce$kotlinx_coroutines_core(proposedUpdate);
    }

    public final Object unwrap(Object state) {
        return JobSupportKt.unboxState(state);
    }

    public final void handleTimeout(Throwable cause) {
        cancelCoroutine(cause);
    }

    public String nameString() {
        return super.nameString$kotlinx_coroutines_core();
    }
}
