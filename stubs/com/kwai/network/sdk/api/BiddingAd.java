package com.kwai.network.sdk.api;

import android.app.Activity;

import androidx.annotation.NonNull;

import unnamed.BidController;
import unnamed.BiddableAd;
import unnamed.StateCallback;

/**
 * Stand-in for what the Kwai ads SDK's loaded ads share: the tag id, a price of 0 (the request
 * gives none), the bid notice, and a show that tells the listener shown, impression, [played]
 * and closed.
 */
abstract class BiddingAd<L extends StateCallback> implements BiddableAd {
    final String tagId;
    final L listener;
    private final BidController bidController;

    BiddingAd(String tagId, L listener) {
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
        played();
        listener.onAdClose();
    }

    /** What the format tells its listener between the impression and the close. */
    void played() {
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
