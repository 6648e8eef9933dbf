package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Mintegral's MBNativeHandler: load answers one Campaign (or a load error for an empty
 * unit id) on the main looper. The campaign carries the unit id as its app name and the placement id
 * as its call to action; its image address is the system property {@code mbridge.stub.imageUrl}
 * (empty when unset). registerView counts the views that were registered.
 */
public class MBNativeHandler {
    public static final String PLACEMENT_ID = "placement_id";
    public static final String UNIT_ID = "unit_id";

    protected final Map<String, Object> properties;
    protected NativeListener.NativeAdListener listener;
    private int registered;
    private boolean released;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> map = new HashMap<>();
        map.put(PLACEMENT_ID, placementId);
        map.put(UNIT_ID, unitId);
        return map;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        final String unitId = (String) properties.get(UNIT_ID);
        final String placementId = (String) properties.get(PLACEMENT_ID);
        MBridgeSdkMain.post(() -> {
            if (listener == null || released) return;
            if (MBridgeSdkMain.isEmpty(unitId)) {
                listener.onAdLoadError("empty unit id");
                return;
            }
            List<Campaign> list = new ArrayList<>();
            list.add(new Campaign(unitId, placementId, System.getProperty("mbridge.stub.imageUrl", "")));
            listener.onAdLoaded(list, 0);
        });
    }

    public void registerView(View view, Campaign campaign) {
        registered++;
    }

    public void registerView(View view, List<View> views, Campaign campaign) {
        registered++;
    }

    /** Stand-in only: how many times a view was registered. */
    public int getRegisteredCount() {
        return registered;
    }

    public void release() {
        released = true;
    }
}
