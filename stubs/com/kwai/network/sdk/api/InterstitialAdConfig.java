package com.kwai.network.sdk.api;

import unnamed.LoaderMarker;
import unnamed.StateCallback;

/** Stand-in for the Kwai ads SDK's interstitial loader configuration: the load callback and the ad's listener. */
public class InterstitialAdConfig {
    final AdLoadCallback<LoaderMarker> loadCallback;
    final StateCallback adListener;

    private InterstitialAdConfig(Builder builder) {
        loadCallback = builder.loadCallback;
        adListener = builder.adListener;
    }

    public static class Builder {
        private final AdLoadCallback<LoaderMarker> loadCallback;
        private StateCallback adListener;

        public Builder(AdLoadCallback<LoaderMarker> loadCallback) {
            this.loadCallback = loadCallback;
        }

        public Builder withAdListener(StateCallback adListener) {
            this.adListener = adListener;
            return this;
        }

        public InterstitialAdConfig build() {
            return new InterstitialAdConfig(this);
        }
    }
}
