package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.adapter.MaxAdapterError;

/**
 * Stand-in's own shared part of the MAX full-screen ads (not an SDK class). A load answers on the
 * main looper: an empty unit id with the no-fill load error, any other with an ad for that unit.
 * A show of a loaded ad tells displayed, then hidden, each as its own main-looper event; the ad
 * is used up by it.
 */
abstract class FullscreenAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    final String adUnitId;
    MaxAdListener listener;
    MaxAd loadedAd;

    FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    void listen(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MAIN.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadedAd = null;
                if (listener != null) listener.onAdLoadFailed(adUnitId, MaxAdapterError.NO_FILL);
            } else {
                loadedAd = new MaxAd(adUnitId);
                if (listener != null) listener.onAdLoaded(loadedAd);
            }
        });
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    void show() {
        MaxAd ad = loadedAd;
        if (ad == null) {
            MAIN.post(() -> {
                if (listener != null) listener.onAdDisplayFailed(new MaxAd(adUnitId), MaxAdapterError.AD_NOT_READY);
            });
            return;
        }
        loadedAd = null;
        // three separate events, as a shown ad tells them at different times
        MAIN.post(() -> {
            if (listener != null) listener.onAdDisplayed(ad);
        });
        MAIN.post(() -> onShown(ad));
        MAIN.post(() -> {
            if (listener != null) listener.onAdHidden(ad);
        });
    }

    /** Between displayed and hidden (the rewarded ad grants its reward here). */
    void onShown(MaxAd ad) {
    }

    public void destroy() {
        loadedAd = null;
        listener = null;
    }
}
