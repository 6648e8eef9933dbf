package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

/** Stand-in for Mintegral's MBBidNewInterstitialHandler: the interstitial loaded from a bid token. */
public class MBBidNewInterstitialHandler extends MBNewInterstitialHandler {
    public MBBidNewInterstitialHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void loadFromBid(String token) {
        loadWithToken(token);
    }

    public boolean isBidReady() {
        return isReady();
    }

    public void showFromBid() {
        show();
    }
}
