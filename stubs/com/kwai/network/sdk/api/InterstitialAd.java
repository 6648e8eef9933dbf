package com.kwai.network.sdk.api;

import android.app.Activity;

import androidx.annotation.NonNull;

import unnamed.LoaderMarker;
import unnamed.StateCallback;

/** Stand-in for the Kwai ads SDK's loaded interstitial ad. show tells the listener shown, impression and closed. */
class InterstitialAd extends BiddingAd implements LoaderMarker {
    private final StateCallback listener;

    InterstitialAd(String tagId, StateCallback listener) {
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
        listener.onAdClose();
    }
}
