/*
 * Holds a full-screen ad and its privacy-sheet parameters until a listener is supplied. execute
 * passes the ad, the parameters and the cast listener to FullScreenAd.kU5, and executeSafely gives
 * this object and the listener to SafeExecution.
 */
package unnamed;

import io.bidmachine.rendering.ad.fullscreen.FullScreenAd;
import io.bidmachine.rendering.ad.fullscreen.FullScreenAdListener;
import io.bidmachine.rendering.model.PrivacySheetParams;
import io.bidmachine.util.Executable;

public final class FullScreenAdExecutable implements Executable {
    public final FullScreenAd ad;
    public final PrivacySheetParams privacyParams;

    public FullScreenAdExecutable(FullScreenAd ad, PrivacySheetParams privacyParams) {
        this.ad = ad;
        this.privacyParams = privacyParams;
    }

    @Override
    public final void execute(Object listener) {
        // A non-null listener that is not a FullScreenAdListener makes the cast throw
        // ClassCastException.
        FullScreenAd.kU5(this.ad, this.privacyParams, (FullScreenAdListener) listener);
    }

    @Override
    public boolean executeSafely(Object listener) {
        return SafeExecution.execute(this, listener);
    }
}
