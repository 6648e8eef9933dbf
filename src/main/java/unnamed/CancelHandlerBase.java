package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Base of a handler run with the cause of a cancellation. */
public abstract class CancelHandlerBase implements Function1<Throwable, Unit> {
}
