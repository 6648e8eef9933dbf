/*
 * Callback for an interstitial ad's life: loaded or failed to load, shown or failed to show,
 * clicked and closed, each with a Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface InterstitialCallback {
    void onInterstitialAdClicked(Bundle bundle);

    void onInterstitialAdClosed(Bundle bundle);

    void onInterstitialAdLoadFailed(Bundle bundle, AdError2 adError);

    void onInterstitialAdLoaded(Bundle bundle);

    void onInterstitialAdShowFailed(Bundle bundle, AdError2 adError);

    void onInterstitialAdShown(Bundle bundle);
}
