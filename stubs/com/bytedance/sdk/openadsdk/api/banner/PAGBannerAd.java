// Stand-in for the Pangle (PAG) SDK's banner ad: a load answers on the main looper with an ad
// whose view (built with the init context) calls shown when it is attached to a window and
// clicked when tapped; an error before init or for an empty id.
package com.bytedance.sdk.openadsdk.api.banner;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.api.PAGBaseAd;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public class PAGBannerAd extends PAGBaseAd {
    private final FrameLayout bannerView;
    private PAGBannerAdInteractionListener listener;

    private PAGBannerAd(String adUnitId) {
        super(adUnitId);
        bannerView = new FrameLayout(PAGSdk.getContext());
        bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShowed();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        bannerView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
    }

    public static void loadAd(String adUnitId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        load(adUnitId, () -> listener.onAdLoaded(new PAGBannerAd(adUnitId)), reason -> listener.onError(-1, reason));
    }

    public View getBannerView() {
        return bannerView;
    }

    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
