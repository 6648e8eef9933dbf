/*
 * Task wrapper for a web view of type a: run goes through SafeRunner2.runSafely, onRun calls
 * a.c3s2Bzu1 on the held view, and onThrows passes errors to SafeRunner2.reportError.
 */
package unnamed;

import io.bidmachine.rendering.internal.adform.html.a;
import io.bidmachine.rendering.internal.l;

public final class RenderTask implements l {
    public final a webView;

    public RenderTask(a adformWebView) {
        this.webView = adformWebView;
    }

    @Override
    public final void onRun() {
        a.c3s2Bzu1(this.webView);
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
