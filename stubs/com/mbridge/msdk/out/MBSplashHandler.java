package com.mbridge.msdk.out;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for Mintegral's MBSplashHandler: preLoad / preLoadByToken answer loaded (or a load
 * failure for an empty unit id or token) on the main looper; show puts a view in the container and
 * answers shown then dismissed; a show before a load answers onShowFailed.
 */
public class MBSplashHandler {
    private final String placementId;
    private final String unitId;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private String token;
    private boolean ready;

    /**
     * canSkip and countDownS are dropped in this stub; Mintegral's handler uses them for its skip
     * button and countdown.
     */
    public MBSplashHandler(String placementId, String unitId, boolean canSkip, int countDownS) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setSupportZoomOut(boolean support) {
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        this.loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        this.showListener = listener;
    }

    public void preLoad() {
        load(null, false);
    }

    public void preLoadByToken(String token) {
        load(token, true);
    }

    private void load(String bidToken, boolean byToken) {
        MBridgeIds ids = new MBridgeIds(placementId, unitId);
        MBridgeSdkMain.post(() -> {
            if (loadListener == null) return;
            if (MBridgeSdkMain.isEmpty(unitId) || (byToken && MBridgeSdkMain.isEmpty(bidToken))) {
                loadListener.onLoadFailed(ids, "empty unit id", 1);
                return;
            }
            token = bidToken;
            ready = true;
            loadListener.onLoadSuccessed(ids, 1);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isReady(String bidToken) {
        return ready && (token == null || token.equals(bidToken));
    }

    public void show(ViewGroup group) {
        show(group, token);
    }

    /**
     * Here a shown splash is dismissed at once, with no onAdTick countdown, unlike Mintegral's
     * splash.
     */
    public void show(ViewGroup group, String bidToken) {
        MBridgeIds ids = new MBridgeIds(placementId, unitId);
        final boolean wasReady = isReady(bidToken);
        ready = false;
        MBridgeSdkMain.post(() -> {
            if (showListener == null) return;
            if (!wasReady || group == null) {
                showListener.onShowFailed(ids, "not ready");
                return;
            }
            group.addView(new View(group.getContext()));
            showListener.onShowSuccessed(ids);
            showListener.onDismiss(ids, 1);
        });
    }

    public void onDestroy() {
        ready = false;
    }
}
