package com.kwai.network.sdk.api;

import unnamed.RequestStateListener;

/** Stand-in for the Kwai ads SDK's loaded rewarded ad: a show plays it to the end and the reward is ready. */
public class RewardedAd extends BiddingAd<RequestStateListener> {
    RewardedAd(String tagId, RequestStateListener listener) {
        super(tagId, listener);
    }

    @Override
    void played() {
        listener.onAdComplete();
        listener.onReady();
    }
}
