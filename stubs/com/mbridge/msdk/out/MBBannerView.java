package com.mbridge.msdk.out;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Mintegral's MBBannerView: a view that loads (load / loadFromBid) and answers loaded
 * (or a load failure for an empty unit id or token) on the main looper; once loaded, resuming it
 * while it is shown logs one impression.
 */
public class MBBannerView extends FrameLayout {
    private String placementId;
    private String unitId;
    private BannerAdListener listener;
    private boolean loaded;
    private boolean impressed;
    private boolean released;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        loadFromBid(null, false);
    }

    public void loadFromBid(String token) {
        loadFromBid(token, true);
    }

    private void loadFromBid(String token, boolean byToken) {
        MBridgeIds ids = new MBridgeIds(placementId, unitId);
        MBridgeSdkMain.post(() -> {
            if (listener == null || released) return;
            if (MBridgeSdkMain.isEmpty(unitId) || (byToken && MBridgeSdkMain.isEmpty(token))) {
                listener.onLoadFailed(ids, "empty unit id");
                return;
            }
            loaded = true;
            listener.onLoadSuccessed(ids);
        });
    }

    public void onPause() {
    }

    public void onResume() {
        if (loaded && !impressed && !released && getParent() != null && listener != null) {
            impressed = true;
            listener.onLogImpression(new MBridgeIds(placementId, unitId));
        }
    }

    public void release() {
        released = true;
        loaded = false;
    }

    /** Stand-in only: whether release() was called. */
    public boolean isReleased() {
        return released;
    }
}
