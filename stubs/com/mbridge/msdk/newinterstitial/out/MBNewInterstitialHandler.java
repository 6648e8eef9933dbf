package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSdkMain;
import com.mbridge.msdk.out.RewardInfo;

/**
 * Stand-in for Mintegral's MBNewInterstitialHandler: load answers loaded (or a load failure for an
 * empty unit id) on the main looper; show answers shown then closed; a show before a load answers
 * onShowFail.
 */
public class MBNewInterstitialHandler {
    protected final String placementId;
    protected final String unitId;
    protected NewInterstitialListener listener;
    protected boolean ready;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        MBridgeIds ids = new MBridgeIds(placementId, unitId);
        MBridgeSdkMain.post(() -> {
            if (listener == null) return;
            if (MBridgeSdkMain.isEmpty(unitId)) {
                listener.onResourceLoadFail(ids, "empty unit id");
                return;
            }
            ready = true;
            listener.onLoadCampaignSuccess(ids);
            listener.onResourceLoadSuccess(ids);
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
            listener.onAdClose(ids, new RewardInfo(false));
        });
    }
}
