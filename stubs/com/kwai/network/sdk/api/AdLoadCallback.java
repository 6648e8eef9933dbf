package com.kwai.network.sdk.api;

/** Stand-in for the Kwai ads SDK's load callback: the loaded ad of a tag id, or the error. */
public interface AdLoadCallback<T> {
    void onAdLoaded(String tagId, T ad);

    void onAdLoadFailed(String tagId, SdkError error);
}
