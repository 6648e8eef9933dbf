// Stand-in for the Pangle (PAG) SDK's app-open ad: a load answers on the main looper with an ad
// for the unit id (an error before init or for an empty id); show calls shown, then dismissed.
package com.bytedance.sdk.openadsdk.api.open;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.PAGBaseAd;

public class PAGAppOpenAd extends PAGBaseAd {
    private PAGAppOpenAdInteractionListener listener;

    private PAGAppOpenAd(String adUnitId) {
        super(adUnitId);
    }

    public static void loadAd(String adUnitId, PAGAppOpenRequest request, PAGAppOpenAdLoadListener listener) {
        load(adUnitId, () -> listener.onAdLoaded(new PAGAppOpenAd(adUnitId)), reason -> listener.onError(-1, reason));
    }

    public void setAdInteractionListener(PAGAppOpenAdInteractionListener listener) {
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
