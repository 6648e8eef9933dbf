/*
 * Binds an Executable to one argument so it can run later as a task. run hands this task to
 * SafeRunner2.runSafely, onRun passes the pair to UiUtils.c3s2Bzu1, and onThrows forwards failures
 * to SafeRunner2.reportError.
 */
package unnamed;

import io.bidmachine.rendering.internal.l;
import io.bidmachine.rendering.utils.UiUtils;
import io.bidmachine.util.Executable;

public final class ExecutableTask implements l {

    public final Executable executable;

    public final Object argument;

    public ExecutableTask(Executable executable, Object argument) {
        this.executable = executable;
        this.argument = argument;
    }

    @Override
    public final void onRun() {
        UiUtils.c3s2Bzu1(executable, argument);
    }

    @Override
    public void onThrows(Throwable throwable) {
        SafeRunner2.reportError(this, throwable);
    }

    @Override
    public void run() {
        SafeRunner2.runSafely(this);
    }
}
