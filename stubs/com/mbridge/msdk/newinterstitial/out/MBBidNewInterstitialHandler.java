package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSdkMain;

/** Stand-in for Mintegral's MBBidNewInterstitialHandler: the interstitial loaded from a bid token. */
public class MBBidNewInterstitialHandler extends MBNewInterstitialHandler {
    public MBBidNewInterstitialHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void loadFromBid(String token) {
        if (MBridgeSdkMain.isEmpty(token)) {
            MBridgeIds ids = new MBridgeIds(placementId, unitId);
            MBridgeSdkMain.post(() -> {
                if (listener != null) listener.onResourceLoadFail(ids, "empty bid token");
            });
            return;
        }
        load();
    }

    public boolean isBidReady() {
        return isReady();
    }

    public void showFromBid() {
        show();
    }
}
