package com.mbridge.msdk.out;

import android.content.Context;
import java.util.Map;

/** Stand-in for Mintegral's MBBidNativeHandler: the native handler loaded from a bid token. */
public class MBBidNativeHandler extends MBNativeHandler {
    public MBBidNativeHandler(Map<String, Object> properties, Context context) {
        super(properties, context);
    }

    public void bidLoad(String token) {
        if (MBridgeSdkMain.isEmpty(token)) {
            MBridgeSdkMain.post(() -> {
                if (listener != null) listener.onAdLoadError("empty bid token");
            });
            return;
        }
        load();
    }

    /**
     * An empty body here; Mintegral's clears cached native video.
     */
    public void clearVideoCache() {
    }
}
