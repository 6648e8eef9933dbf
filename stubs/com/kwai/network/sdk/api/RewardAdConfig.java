package com.kwai.network.sdk.api;

import unnamed.RequestStateListener;

/** Stand-in for the Kwai ads SDK's rewarded loader configuration: the load callback and the ad's listener. */
public class RewardAdConfig {
    final AdLoadCallback<RewardedAd> loadCallback;
    final RequestStateListener adListener;

    private RewardAdConfig(Builder builder) {
        loadCallback = builder.loadCallback;
        adListener = builder.adListener;
    }

    public static class Builder {
        private final AdLoadCallback<RewardedAd> loadCallback;
        private RequestStateListener adListener;

        public Builder(AdLoadCallback<RewardedAd> loadCallback) {
            this.loadCallback = loadCallback;
        }

        public Builder withAdListener(RequestStateListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public RewardAdConfig build() {
            return new RewardAdConfig(this);
        }
    }
}
