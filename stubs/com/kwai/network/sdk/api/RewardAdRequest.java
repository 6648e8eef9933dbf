package com.kwai.network.sdk.api;

/** Stand-in for the Kwai ads SDK's rewarded ad request: the tag (unit) id. */
public class RewardAdRequest {
    final String tagId;

    public RewardAdRequest(String tagId) {
        this.tagId = tagId;
    }
}
