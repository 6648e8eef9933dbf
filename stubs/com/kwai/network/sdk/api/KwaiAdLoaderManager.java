package com.kwai.network.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import unnamed.LoaderMarker;

/**
 * Stand-in for the Kwai ads SDK's loader factory. A loader answers its load on the main looper:
 * an empty tag id with the load callback's error, any other with an ad carrying the tag id.
 */
public class KwaiAdLoaderManager {
    private static final int ERROR_EMPTY_TAG_ID = 40001;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public KwaiAdLoader<RewardAdRequest> buildRewardAdLoader(RewardAdConfig config) {
        return request -> mainHandler.post(() -> {
            if (TextUtils.isEmpty(request.tagId)) {
                config.loadCallback.onAdLoadFailed(request.tagId, new SdkError(ERROR_EMPTY_TAG_ID, "empty tag id"));
            } else {
                config.loadCallback.onAdLoaded(request.tagId, new RewardedAd(request.tagId, config.adListener));
            }
        });
    }

    public KwaiAdLoader<InterstitialAdRequest> buildInterstitialAdLoader(InterstitialAdConfig config) {
        return request -> mainHandler.post(() -> {
            if (TextUtils.isEmpty(request.tagId)) {
                config.loadCallback.onAdLoadFailed(request.tagId, new SdkError(ERROR_EMPTY_TAG_ID, "empty tag id"));
            } else {
                LoaderMarker ad = new InterstitialAd(request.tagId, config.adListener);
                config.loadCallback.onAdLoaded(request.tagId, ad);
            }
        });
    }
}
