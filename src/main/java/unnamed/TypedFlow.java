/*
 * SuspendFlow whose collect accepts any collector of T or of a supertype of T.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface TypedFlow<T> extends SuspendFlow<T> {
    @Override
    Object collect(FlowCollector<? super T> flowCollector, Continuation<? super Unit> continuation);
}
