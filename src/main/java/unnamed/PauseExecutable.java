/*
 * Stateless singleton Executable whose execute casts its target to r and calls pause on it, while
 * executeSafely routes the call through SafeExecution.
 */
package unnamed;

import io.bidmachine.rendering.internal.r;
import io.bidmachine.util.Executable;

public final class PauseExecutable implements Executable {
    private PauseExecutable() {
    }

    public static final PauseExecutable INSTANCE = new PauseExecutable();

    @Override
    public final void execute(Object target) {
        ((r) target).pause();
    }

    @Override
    public boolean executeSafely(Object target) {
        return SafeExecution.execute(this, target);
    }
}
