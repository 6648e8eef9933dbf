// Stand-in for the Pangle (PAG) SDK's native load listener.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public interface PAGNativeAdLoadListener {
    void onAdLoaded(PAGNativeAd ad);

    void onError(int code, String message);
}
