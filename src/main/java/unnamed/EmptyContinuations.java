/*
 * Shared zero-length Continuation array, exposed by JvmField as a plain static field.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.JvmField;

public final class EmptyContinuations {
    @JvmField
    public static final Continuation<Unit>[] EMPTY_ARRAY = new Continuation[0];
}
