package com.mbridge.msdk.out;

import android.content.Context;

/**
 * Stand-in for Mintegral's MBRewardVideoHandler: load answers loaded (or a load failure for an
 * empty unit id) on the main looper; show plays the video through: shown, complete, closed with
 * the reward. A show before a load answers onShowFail.
 */
public class MBRewardVideoHandler extends MBridgeFullScreenStub {
    private RewardVideoListener listener;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean hasListener() {
        return listener != null;
    }

    @Override
    protected void loadFailed(MBridgeIds ids, String msg) {
        listener.onVideoLoadFail(ids, msg);
    }

    @Override
    protected void loaded(MBridgeIds ids) {
        listener.onLoadSuccess(ids);
        listener.onVideoLoadSuccess(ids);
    }

    @Override
    protected void showFailed(MBridgeIds ids, String msg) {
        listener.onShowFail(ids, msg);
    }

    @Override
    protected void shown(MBridgeIds ids) {
        listener.onAdShow(ids);
        listener.onVideoComplete(ids);
        listener.onAdClose(ids, new RewardInfo(true));
    }
}
