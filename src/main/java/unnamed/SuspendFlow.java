/*
 * Declares a suspending collect that feeds values of T to a FlowCollector.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SuspendFlow<T> {

   Object collect(FlowCollector<? super T> collector, Continuation<? super Unit> continuation);
}
