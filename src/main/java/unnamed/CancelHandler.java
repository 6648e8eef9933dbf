package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handler invoked with the cause of a cancellation.
 */
public abstract class CancelHandler extends CancelHandlerBase implements Function1<Throwable, Unit> {
    public abstract void onCancellation(Throwable cause);
}
