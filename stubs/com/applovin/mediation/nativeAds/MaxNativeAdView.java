package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;

/**
 * Stand-in for AppLovin MAX's native ad view: it inflates the binder's layout into itself. A
 * rendered ad puts its unit id in the title view; a click on the call-to-action view is its click.
 */
public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true);
    }

    void render(MaxAd ad, Runnable onClick) {
        View title = findViewById(binder.titleTextViewId);
        if (title instanceof TextView) {
            ((TextView) title).setText(ad.getAdUnitId());
        }
        View cta = findViewById(binder.callToActionButtonId);
        if (cta != null) {
            cta.setOnClickListener(v -> onClick.run());
        }
    }
}
