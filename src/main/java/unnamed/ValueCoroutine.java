/*
 * Coroutine that exposes its result: getValue reads the stored result, and await goes through
 * awaitInternal and returns whatever that gives back. The constructor fixes the superclass's
 * second flag to true and passes z as the third.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

class ValueCoroutine<T> extends AbstractCoroutine2<T> implements SuspendProvider<T> {
    public ValueCoroutine(CoroutineContext coroutineContext, boolean z) {
        super(coroutineContext, true, z);
    }

    @Override // unnamed.SuspendProvider
    public T getValue() {
        // Unchecked cast of whatever getResultInternal holds.
        return (T) getResultInternal();
    }

    @Override // unnamed.SuspendProvider
    public Object await(Continuation<? super T> continuation) {
        Object obj = awaitInternal((Continuation) continuation);
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        return obj;
    }
}
