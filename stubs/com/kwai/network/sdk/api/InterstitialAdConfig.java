package com.kwai.network.sdk.api;

import unnamed.LoaderMarker;
import unnamed.StateCallback;

/** Stand-in for the Kwai ads SDK's interstitial loader configuration. */
public class InterstitialAdConfig extends LoaderConfig<LoaderMarker, StateCallback> {
    private InterstitialAdConfig(AdLoadCallback<LoaderMarker> loadCallback) {
        super(loadCallback);
    }

    public static class Builder {
        private final InterstitialAdConfig config;

        public Builder(AdLoadCallback<LoaderMarker> loadCallback) {
            config = new InterstitialAdConfig(loadCallback);
        }

        public Builder withAdListener(StateCallback adListener) {
            config.adListener = adListener;
            return this;
        }

        public InterstitialAdConfig build() {
            return config;
        }
    }
}
