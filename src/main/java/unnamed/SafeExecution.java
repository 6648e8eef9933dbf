package unnamed;

import io.bidmachine.util.Executable;

/** The safe form of an Executable's execute: runs it and tells whether it ran without a throw. */
public final class SafeExecution {

    private SafeExecution() {
    }

    public static boolean execute(Executable executable, Object argument) {
        if (executable == null) {
            return false;
        }
        try {
            executable.execute(argument);
            return true;
        } catch (Throwable throwable) {
            return false;
        }
    }
}
