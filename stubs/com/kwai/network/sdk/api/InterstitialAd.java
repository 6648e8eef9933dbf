package com.kwai.network.sdk.api;

import android.app.Activity;

import androidx.annotation.NonNull;

import unnamed.BidController;
import unnamed.LoaderMarker;
import unnamed.StateCallback;

/**
 * Stand-in for the Kwai ads SDK's loaded interstitial ad. It carries the request's tag id; its
 * price is 0 (the request gives none). show tells the listener shown, impression and closed.
 */
class InterstitialAd implements LoaderMarker {
    private final String tagId;
    private final StateCallback listener;
    private final BidController bidController;

    InterstitialAd(String tagId, StateCallback listener) {
        this.tagId = tagId;
        this.listener = listener;
        this.bidController = new AdBidController(tagId);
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

    @NonNull
    @Override
    public String getPrice() {
        return "0";
    }

    @NonNull
    @Override
    public BidController getBidController() {
        return bidController;
    }
}
