package com.mbridge.msdk.out;

import android.content.Context;

/**
 * Stand-in for Mintegral's MBRewardVideoHandler: load answers loaded (or a load failure for an
 * empty unit id) on the main looper; show plays the video through: shown, complete, closed with
 * the reward. A show before a load answers onShowFail.
 */
public class MBRewardVideoHandler {
    protected final String placementId;
    protected final String unitId;
    protected RewardVideoListener listener;
    protected boolean ready;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        MBridgeIds ids = new MBridgeIds(placementId, unitId);
        MBridgeSdkMain.post(() -> {
            if (listener == null) return;
            if (MBridgeSdkMain.isEmpty(unitId)) {
                listener.onVideoLoadFail(ids, "empty unit id");
                return;
            }
            ready = true;
            listener.onLoadSuccess(ids);
            listener.onVideoLoadSuccess(ids);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        MBridgeIds ids = new MBridgeIds(placementId, unitId);
        final boolean wasReady = ready;
        ready = false;
        MBridgeSdkMain.post(() -> {
            if (listener == null) return;
            if (!wasReady) {
                listener.onShowFail(ids, "not ready");
                return;
            }
            listener.onAdShow(ids);
            listener.onVideoComplete(ids);
            listener.onAdClose(ids, new RewardInfo(true));
        });
    }
}
