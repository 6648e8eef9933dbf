// Stand-in for the Pangle (PAG) SDK's entry point: init answers success on the main looper when
// the config has an app id (else fail); the ads load only after a successful init.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class PAGSdk {
    private static volatile boolean initSuccess;
    private static Context context;

    private PAGSdk() {
    }

    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static void init(Context ctx, PAGConfig config, PAGInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ctx == null || config == null || config.getAppId() == null || config.getAppId().isEmpty()) {
                callback.fail(-1, "no app id");
                return;
            }
            context = ctx.getApplicationContext();
            initSuccess = true;
            callback.success();
        });
    }

    /** The context given to init (the stand-in's ads build their views with it); null before. */
    public static Context getContext() {
        return initSuccess ? context : null;
    }

    /** Why a load is refused, or null when the unit id can be served. */
    public static String checkLoad(String adUnitId) {
        if (!initSuccess) {
            return "sdk not initialized";
        }
        if (adUnitId == null || adUnitId.isEmpty()) {
            return "empty ad unit id";
        }
        return null;
    }
}
