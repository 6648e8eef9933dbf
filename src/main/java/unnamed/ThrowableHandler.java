/*
 * Base for Kotlin (Throwable) -> Unit callbacks; subclasses implement both onThrowable and
 * Function1.invoke.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class ThrowableHandler implements Function1<Throwable, Unit> {
    public abstract void onThrowable(Throwable error);
}
