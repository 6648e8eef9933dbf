package unnamed;

import kotlin.jvm.functions.Function1;

/** Handler run with the cause of a continuation's cancellation (its invoke passes the cause on). */
@SuppressWarnings("rawtypes")
public abstract class CancelHandler2 implements Function1 {
    public abstract void onCancel(Throwable cause);
}
