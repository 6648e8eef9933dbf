package com.kwai.network.sdk.api;

import android.app.Activity;

import androidx.annotation.NonNull;

import unnamed.BiddableAd;
import unnamed.BidController;
import unnamed.RequestStateListener;

/**
 * Stand-in for the Kwai ads SDK's loaded rewarded ad. It carries the request's tag id; its price
 * is 0 (the request gives none). show tells the listener shown, impression, played to the end,
 * reward ready and closed.
 */
public class RewardedAd implements BiddableAd {
    private final String tagId;
    private final RequestStateListener listener;
    private final BidController bidController;

    RewardedAd(String tagId, RequestStateListener listener) {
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
        listener.onAdComplete();
        listener.onReady();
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
