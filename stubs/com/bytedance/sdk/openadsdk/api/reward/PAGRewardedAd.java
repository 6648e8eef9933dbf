// Stand-in for the Pangle (PAG) SDK's rewarded ad: a load answers on the main looper with an ad
// for the unit id (an error before init or for an empty id); show calls shown, the reward (the
// request names none: amount 0, empty name), then dismissed.
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.PAGBaseAd;

public class PAGRewardedAd extends PAGBaseAd {
    private PAGRewardedAdInteractionListener listener;

    private PAGRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void loadAd(String adUnitId, PAGRewardedRequest request, PAGRewardedAdLoadListener listener) {
        load(adUnitId, () -> listener.onAdLoaded(new PAGRewardedAd(adUnitId)), reason -> listener.onError(-1, reason));
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        post(() -> {
            if (listener != null) {
                listener.onAdShowed();
                listener.onUserEarnedReward(new PAGRewardItem(0, ""));
                listener.onAdDismissed();
            }
        });
    }
}
