package unnamed;

import kotlin.Unit;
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

    /** On cancellation, tells {@code segment} that its slot {@code index} was cancelled. */
    public final void registerAt(Segment<?> segment, int index) {
        invokeOnCancellation(cause -> {
            segment.onCancellation(index, cause, getContext());
            return Unit.INSTANCE;
        });
    }

    public final void callCancelHandler(CancelHandler handler, Throwable cause) {
        callOnCancellation(handler, cause);
    }

    public final void onParentCancelled(Throwable cause) {
        parentCancelled$kotlinx_coroutines_core(cause);
    }

    public final Throwable getCancellationCause(Job parent) {
        return getContinuationCancellationCause(parent);
    }
}
