package com.kwai.network.sdk.api;

/** Stand-in for the Kwai ads SDK's ad loader of one format. */
public interface KwaiAdLoader<R> {
    void loadAd(R request);
}
