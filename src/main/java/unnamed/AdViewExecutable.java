/*
 * Adapts an MraidAdView to the Executable interface: execute casts its argument to String and
 * passes it, with the held view, to a static MraidAdView method, while executeSafely leaves the
 * call to SafeExecution.
 */
package unnamed;

import io.bidmachine.iab.mraid.MraidAdView;
import io.bidmachine.util.Executable;

public final class AdViewExecutable implements Executable {
    public final MraidAdView adView;

    public AdViewExecutable(MraidAdView mraidAdView) {
        this.adView = mraidAdView;
    }

    @Override
    public final void execute(Object obj) {
        MraidAdView.g3918mYX(this.adView, (String) obj);
    }

    @Override
    public boolean executeSafely(Object obj) {
        return SafeExecution.execute(this, obj);
    }
}
