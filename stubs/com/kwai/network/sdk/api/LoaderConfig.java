package com.kwai.network.sdk.api;

/** Stand-in for what the Kwai ads SDK's loader configurations share: the load callback and the ad's listener. */
class LoaderConfig<T, L> {
    final AdLoadCallback<T> loadCallback;
    L adListener;

    LoaderConfig(AdLoadCallback<T> loadCallback) {
        this.loadCallback = loadCallback;
    }
}
