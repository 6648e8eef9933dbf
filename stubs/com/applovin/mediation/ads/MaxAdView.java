// Stand-in for AppLovin MAX's banner view (com.applovin.mediation.ads.MaxAdView): a FrameLayout
// that keeps its extra parameters. Not the AppLovin SDK. A load answers on the main looper: an
// empty unit id with the no-fill load error, any other with an ad for that unit. Starting the
// refresh of a loaded ad (the adapter does so when it shows the banner) tells displayed once.
// A click on the view is the ad's click.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends FrameLayout {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String adUnitId;
    private final Map<String, String> extraParameters = new HashMap<>();
    private MaxAdViewAdListener listener;
    private MaxAd ad;
    private String placement;
    private boolean autoRefresh = true;
    private boolean displayed;

    public MaxAdView(Context context) {
        this(null, null, context);
    }

    public MaxAdView(String adUnitId, AppLovinSdk sdk, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        setOnClickListener(v -> {
            if (listener != null && ad != null) listener.onAdClicked(ad);
        });
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public String getPlacement() {
        return placement;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void loadAd() {
        MAIN.post(() -> {
            if (listener == null) return;
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdLoadFailed(adUnitId, MaxAdapterError.NO_FILL);
            } else {
                ad = new MaxAd(adUnitId);
                listener.onAdLoaded(ad);
            }
        });
    }

    public void startAutoRefresh() {
        autoRefresh = true;
        MAIN.post(() -> {
            if (listener != null && ad != null && !displayed) {
                displayed = true;
                listener.onAdDisplayed(ad);
            }
        });
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }

    public boolean isAutoRefreshing() {
        return autoRefresh;
    }

    public void destroy() {
        listener = null;
        ad = null;
    }
}
