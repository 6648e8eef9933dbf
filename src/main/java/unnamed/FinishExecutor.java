/*
 * Stateless singleton executable whose execute casts its argument to s and calls f, while
 * executeSafely routes through SafeExecution.execute.
 */
package unnamed;

import io.bidmachine.rendering.internal.s;
import io.bidmachine.util.Executable;

public final class FinishExecutor implements Executable {
    public static final FinishExecutor INSTANCE = new FinishExecutor();

    private FinishExecutor() {
    }

    @Override
    public boolean executeSafely(Object element) {
        return SafeExecution.execute(this, element);
    }

    @Override
    public final void execute(Object adFormViewState) {
        ((s) adFormViewState).f();
    }
}
