package com.kwai.network.sdk.api;

/** Stand-in for the Kwai ads SDK's start callback. */
public interface KwaiInitCallback {
    void onFail(int code, String errorMsg);

    void onSuccess();
}
