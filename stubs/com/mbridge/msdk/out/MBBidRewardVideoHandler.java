package com.mbridge.msdk.out;

import android.content.Context;

/** Stand-in for Mintegral's MBBidRewardVideoHandler: the rewarded handler loaded from a bid token. */
public class MBBidRewardVideoHandler extends MBRewardVideoHandler {
    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void loadFromBid(String token) {
        loadWithToken(token);
    }

    public boolean isBidReady() {
        return isReady();
    }

    public void showFromBid(String bidId) {
        show();
    }
}
