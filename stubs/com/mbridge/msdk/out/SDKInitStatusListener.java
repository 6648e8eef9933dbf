package com.mbridge.msdk.out;

/** Stand-in for Mintegral's SDKInitStatusListener: how an SDK init ended. */
public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String error);
}
