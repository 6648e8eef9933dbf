/*
 * Runs one SafeExecutable step for a NativeAdObject. execute and executeSafely hand this object
 * and the result to SafeExecutor helpers, and onExecute casts the result to Boolean and passes it
 * with the stored ad object to NativeAdObject.g3918mYX.
 */
package unnamed;

import io.bidmachine.nativead.NativeAdObject;
import io.bidmachine.util.SafeExecutable;

/**
 * Native ad object {@link SafeExecutable} class
 */

public final class NativeAdExecutable implements SafeExecutable {
    public final NativeAdObject adObject;

    public NativeAdExecutable(NativeAdObject adObject) {
        this.adObject = adObject;
    }

    @Override
    public void execute(Object result) {
        SafeExecutor.executeSafely(this, result);
    }

    @Override
    public boolean executeSafely(Object result) {
        return SafeExecutor.tryExecute(this, result);
    }

    @Override
    public final void onExecute(Object result) {
        // A non-Boolean result throws ClassCastException here; a null result passes through as a
        // null Boolean.
        NativeAdObject.g3918mYX(adObject, (Boolean) result);
    }

    @Override
    public void onThrows(Throwable thr) {
        try {
            SafeExecutor.onThrowable(this, thr);
        } catch (Throwable t) {
            // sneakyThrow never returns; the throw keyword here only tells the compiler that this
            // branch ends.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
