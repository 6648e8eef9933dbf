package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import com.mbridge.msdk.out.MBridgeFullScreenStub;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

/**
 * Stand-in for Mintegral's MBNewInterstitialHandler: load answers loaded (or a load failure for an
 * empty unit id) on the main looper; show answers shown then closed; a show before a load answers
 * onShowFail.
 */
public class MBNewInterstitialHandler extends MBridgeFullScreenStub {
    private NewInterstitialListener listener;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean hasListener() {
        return listener != null;
    }

    @Override
    protected void loadFailed(MBridgeIds ids, String msg) {
        listener.onResourceLoadFail(ids, msg);
    }

    @Override
    protected void loaded(MBridgeIds ids) {
        listener.onLoadCampaignSuccess(ids);
        listener.onResourceLoadSuccess(ids);
    }

    @Override
    protected void showFailed(MBridgeIds ids, String msg) {
        listener.onShowFail(ids, msg);
    }

    @Override
    protected void shown(MBridgeIds ids) {
        listener.onAdShow(ids);
        listener.onAdClose(ids, new RewardInfo(false));
    }
}
