/*
 * Wraps an a task as an l runnable. run goes through SafeRunner2.runSafely, onRun passes the task
 * to a.c3s2Bzu1, and onThrows hands any Throwable to SafeRunner2.reportError.
 */
package unnamed;

import io.bidmachine.rendering.internal.adform.video.a;
import io.bidmachine.rendering.internal.l;

public final class VideoTaskRunnable implements l {

    public final a task;

    public VideoTaskRunnable(a task) {
        this.task = task;
    }

    @Override
    public final void onRun() {
        a.c3s2Bzu1(this.task);
    }

    @Override
    public void onThrows(Throwable th) {
        SafeRunner2.reportError(this, th);
    }

    @Override
    public void run() {
        SafeRunner2.runSafely(this);
    }
}
