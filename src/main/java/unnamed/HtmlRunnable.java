/*
 * Runnable wrapping an html object: run hands itself to SafeRunner2.runSafely, onRun calls a.ye9
 * on the stored object, and onThrows passes throwables to SafeRunner2.reportError.
 */
package unnamed;

import io.bidmachine.rendering.internal.adform.html.a;
import io.bidmachine.rendering.internal.l;

public final class HtmlRunnable implements l {
    public final a html;

    public HtmlRunnable(a aVar) {
        this.html = aVar;
    }

    @Override // io.bidmachine.rendering.internal.l
    public final void onRun() {
        a.ye9(this.html);
    }

    @Override // io.bidmachine.rendering.internal.l
    public void onThrows(Throwable th) {
        SafeRunner2.reportError(this, th);
    }

    @Override
    public void run() {
        SafeRunner2.runSafely(this);
    }
}
