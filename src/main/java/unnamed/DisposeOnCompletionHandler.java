/*
 * Lets a completion callback, a Function1 from a cause to Unit, dispose the handle it holds; the
 * cause, null on normal completion, is ignored.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.DisposableHandle;

/** Completion handler that disposes {@code handle}. */
public final class DisposeOnCompletionHandler implements Function1<Throwable, Unit> {
    private final DisposableHandle handle;

    public DisposeOnCompletionHandler(DisposableHandle handle) {
        this.handle = handle;
    }

    @Override
    public Unit invoke(Throwable cause) {
        handle.dispose();
        return Unit.INSTANCE;
    }
}
