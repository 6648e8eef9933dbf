/*
 * A Job carrying a result of type T, which can be read by suspending on await or directly through
 * getValue.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Job;

public interface SuspendProvider<T> extends Job {
    Object await(Continuation<? super T> continuation);

    T getValue();
}
