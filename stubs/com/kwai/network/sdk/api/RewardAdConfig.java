package com.kwai.network.sdk.api;

import unnamed.RequestStateListener;

/** Stand-in for the Kwai ads SDK's rewarded loader configuration. */
public class RewardAdConfig extends LoaderConfig<RewardedAd, RequestStateListener> {
    private RewardAdConfig(AdLoadCallback<RewardedAd> loadCallback) {
        super(loadCallback);
    }

    public static class Builder {
        private final RewardAdConfig config;

        public Builder(AdLoadCallback<RewardedAd> loadCallback) {
            config = new RewardAdConfig(loadCallback);
        }

        public Builder withAdListener(RequestStateListener adListener) {
            config.adListener = adListener;
            return this;
        }

        public RewardAdConfig build() {
            return config;
        }
    }
}
