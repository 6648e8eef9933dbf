package com.mbridge.msdk.out;

import android.content.Context;

/** Stand-in for Mintegral's MBBidRewardVideoHandler: the rewarded handler loaded from a bid token. */
public class MBBidRewardVideoHandler extends MBRewardVideoHandler {
    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void loadFromBid(String token) {
        if (MBridgeSdkMain.isEmpty(token)) {
            MBridgeIds ids = new MBridgeIds(placementId, unitId);
            MBridgeSdkMain.post(() -> {
                if (listener != null) listener.onVideoLoadFail(ids, "empty bid token");
            });
            return;
        }
        load();
    }

    public boolean isBidReady() {
        return isReady();
    }

    public void showFromBid(String bidId) {
        show();
    }
}
