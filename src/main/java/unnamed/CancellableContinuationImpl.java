package unnamed;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Job;

/**
 * The copy's cancellable continuation, on the runtime's own: the members the copy calls, under the
 * copy's names.
 */
public class CancellableContinuationImpl<T> extends kotlinx.coroutines.CancellableContinuationImpl<T> {
    public CancellableContinuationImpl(Continuation<? super T> delegate, int resumeMode) {
        super(delegate, resumeMode);
    }

    public final void onParentCancelled(Throwable cause) {
        parentCancelled$kotlinx_coroutines_core(cause);
    }

    public final Throwable getCancellationCause(Job parent) {
        return getContinuationCancellationCause(parent);
    }
}
