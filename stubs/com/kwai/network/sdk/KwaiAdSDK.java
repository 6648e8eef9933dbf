package com.kwai.network.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kwai.network.sdk.api.KwaiAdLoaderManager;
import com.kwai.network.sdk.api.SdkConfig;

/**
 * Stand-in for the Kwai ads SDK's entry point. init answers the config's start callback on the
 * main looper: an empty app id fails, any other starts the SDK. The loader manager is there once
 * the SDK has started (null before).
 */
public final class KwaiAdSDK {
    private static KwaiAdLoaderManager loaderManager;

    private KwaiAdSDK() {
    }

    public static void init(Context context, SdkConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(config.getAppId())) {
                if (config.getInitCallback() != null) {
                    config.getInitCallback().onFail(-1, "empty app id");
                }
                return;
            }
            loaderManager = new KwaiAdLoaderManager();
            if (config.getInitCallback() != null) {
                config.getInitCallback().onSuccess();
            }
        });
    }

    public static KwaiAdLoaderManager getKwaiAdLoaderManager() {
        return loaderManager;
    }
}
