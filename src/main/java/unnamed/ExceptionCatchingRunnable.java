/*
 * run() passes this object to SafeRunner2.runSafely, whose work is a.ye9 on the held owner;
 * onThrows forwards a Throwable together with this runnable to SafeRunner2.reportError.
 */
package unnamed;

import io.bidmachine.rendering.internal.adform.video.a;
import io.bidmachine.rendering.internal.l;

public final class ExceptionCatchingRunnable implements l {
    public final a owner;
    public ExceptionCatchingRunnable(a owner) {
        this.owner = owner;
    }

    @Override
    public final void onRun() {
        a.ye9(this.owner);
    }

    @Override
    public void onThrows(Throwable it) {
        SafeRunner2.reportError(this, it);
    }

    @Override
    public void run() {
        SafeRunner2.runSafely(this);
    }
}
