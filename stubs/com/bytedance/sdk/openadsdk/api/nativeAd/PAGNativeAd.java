// Stand-in for the Pangle (PAG) SDK's native ad: a load answers on the main looper with an ad
// and its content (an error before init or for an empty id); registering the views calls shown,
// a tap on a click view calls clicked and a tap on the dislike view calls dismissed.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.PAGBaseAd;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import java.util.List;

public class PAGNativeAd extends PAGBaseAd {
    private final PAGNativeAdData nativeAdData;

    private PAGNativeAd(String adUnitId) {
        super(adUnitId);
        nativeAdData = new PAGNativeAdData(PAGSdk.getContext());
    }

    public static void loadAd(String adUnitId, PAGNativeRequest request, PAGNativeAdLoadListener listener) {
        load(adUnitId, () -> listener.onAdLoaded(new PAGNativeAd(adUnitId)), reason -> listener.onError(-1, reason));
    }

    public PAGNativeAdData getNativeAdData() {
        return nativeAdData;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           View dislikeView, PAGNativeAdInteractionListener listener) {
        if (listener == null) {
            return;
        }
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked());
        }
        if (dislikeView != null) {
            dislikeView.setOnClickListener(v -> listener.onAdDismissed());
        }
        post(listener::onAdShowed);
    }
}
