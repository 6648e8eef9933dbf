package com.mbridge.msdk.out;

import android.app.Application;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Mintegral SDK object that MBridgeSDKFactory hands out: a configuration map from
 * an app id and key, and an init that answers on the main looper (failure when id or key is empty).
 */
public class MBridgeSDK {
    public static final int STATUS_NOT_INITIALIZED = 0;
    public static final int STATUS_INITIALIZED = 2;

    private int status = STATUS_NOT_INITIALIZED;
    private int initCount;

    public int getStatus() {
        return status;
    }

    /** How many times init was asked for (the stand-in's own count). */
    public int getInitCount() {
        return initCount;
    }

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId == null ? "" : appId);
        map.put("appKey", appKey == null ? "" : appKey);
        return map;
    }

    public void init(Map<String, String> config, Application application, SDKInitStatusListener listener) {
        initCount++;
        final boolean ok = application != null && config != null
                && !MBridgeSdkMain.isEmpty(config.get("appId")) && !MBridgeSdkMain.isEmpty(config.get("appKey"));
        MBridgeSdkMain.post(() -> {
            if (ok) {
                status = STATUS_INITIALIZED;
                if (listener != null) listener.onInitSuccess();
            } else if (listener != null) {
                listener.onInitFail("empty app id or key");
            }
        });
    }
}
