// Stand-in for the Pangle (PAG) SDK's native ad content. The request carries no content, so the
// texts and the icon address are empty; the logo and media views are empty views.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class PAGNativeAdData {
    private final View adLogoView;
    private final View mediaView;

    PAGNativeAdData(Context context) {
        adLogoView = new ImageView(context);
        mediaView = new FrameLayout(context);
    }

    public String getTitle() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public String getButtonText() {
        return "";
    }

    public PAGImageItem getIcon() {
        return new PAGImageItem("");
    }

    public View getAdLogoView() {
        return adLogoView;
    }

    public View getMediaView() {
        return mediaView;
    }
}
