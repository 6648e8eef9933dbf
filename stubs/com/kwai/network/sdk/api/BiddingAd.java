package com.kwai.network.sdk.api;

import androidx.annotation.NonNull;

import unnamed.BidController;
import unnamed.BiddableAd;

/** Stand-in for what the Kwai ads SDK's loaded ads share: the tag id, a price of 0 (the request gives none), the bid notice. */
abstract class BiddingAd implements BiddableAd {
    final String tagId;
    private final BidController bidController;

    BiddingAd(String tagId) {
        this.tagId = tagId;
        this.bidController = new AdBidController(tagId);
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
