package com.kwai.network.sdk.api;

import android.util.Log;

import unnamed.BidController;

/** Stand-in for the Kwai ads SDK's bid notice of one ad: it writes the win or loss to the Android log. */
class AdBidController implements BidController {
    private final String tagId;

    AdBidController(String tagId) {
        this.tagId = tagId;
    }

    @Override
    public void sendBidWin(String price) {
        Log.i("KwaiAdSDK", "bid win " + tagId + " price " + price);
    }

    @Override
    public void sendBidLose(int reason, String price) {
        Log.i("KwaiAdSDK", "bid lose " + tagId + " reason " + reason + " price " + price);
    }
}
