/*
 * Runnable whose run hands this object to SafeRunner2.runSafely; onRun calls the static a.lyy5
 * with the stored target, and onThrows passes a throwable to SafeRunner2.reportError.
 */
package unnamed;

import io.bidmachine.rendering.internal.adform.video.a;
import io.bidmachine.rendering.internal.l;

public final class VideoAdRunnable implements l {
    public final a target;

    public VideoAdRunnable(a target) {
        this.target = target;
    }

    @Override
    public final void onRun() {
        a.lyy5(this.target);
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
