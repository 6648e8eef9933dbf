package com.kwai.network.sdk.api;

/** Stand-in for the Kwai ads SDK's interstitial ad request: the tag (unit) id. */
public class InterstitialAdRequest {
    final String tagId;

    public InterstitialAdRequest(String tagId) {
        this.tagId = tagId;
    }
}
