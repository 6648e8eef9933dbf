package com.kwai.network.sdk.api;

import android.app.Activity;

import androidx.annotation.NonNull;

import unnamed.RequestStateListener;

/**
 * Stand-in for the Kwai ads SDK's loaded rewarded ad. show tells the listener shown, impression,
 * played to the end, reward ready and closed.
 */
public class RewardedAd extends BiddingAd {
    private final RequestStateListener listener;

    RewardedAd(String tagId, RequestStateListener listener) {
        super(tagId);
        this.listener = listener;
    }

    @Override
    public void show(@NonNull Activity activity) {
        if (listener == null) {
            return;
        }
        listener.onAdShow();
        listener.onAdImpression(tagId);
        listener.onAdComplete();
        listener.onReady();
        listener.onAdClose();
    }
}
