/*
 * Callbacks for a native ad's load, show, click and expiry, and for failures, each passing a
 * Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface NativeAdListener {
    void onAdLoaded(Bundle adInfo);

    void onAdShown(Bundle adInfo);

    void onAdFailedToShow(Bundle adInfo, AdError3 adError);

    void onAdFailedToLoad(Bundle adInfo, AdError3 adError);

    void onNativeAdClicked(Bundle adInfo);

    void onAdExpired(Bundle adInfo);
}
