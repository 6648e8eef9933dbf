// Stand-in for the Pangle (PAG) SDK's interstitial ad: a load answers on the main looper with an
// ad for the unit id (an error before init or for an empty id); show calls shown, then dismissed.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.PAGBaseAd;

public class PAGInterstitialAd extends PAGBaseAd {
    private PAGInterstitialAdInteractionListener listener;

    private PAGInterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void loadAd(String adUnitId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        load(adUnitId, () -> listener.onAdLoaded(new PAGInterstitialAd(adUnitId)), reason -> listener.onError(-1, reason));
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        post(() -> {
            if (listener != null) {
                listener.onAdShowed();
                listener.onAdDismissed();
            }
        });
    }
}
