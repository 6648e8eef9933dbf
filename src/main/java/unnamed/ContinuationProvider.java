/*
 * Abstract source of Unit continuations for a value, plus a check of whether it accepts that
 * value.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public abstract class ContinuationProvider<T> {
    public abstract boolean accepts(T t);

    public abstract Continuation<Unit>[] getContinuations(T t);
}
