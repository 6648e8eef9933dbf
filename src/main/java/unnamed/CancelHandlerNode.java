package unnamed;

import kotlin.jvm.functions.Function1;

/** Handler run with the cause of a job's cancellation (its invoke passes the cause on). */
@SuppressWarnings("rawtypes")
public abstract class CancelHandlerNode implements Function1 {
    public abstract void handleThrowable(Throwable cause);
}
