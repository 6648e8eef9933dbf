package com.mbridge.msdk.mbbid.out;

import com.mbridge.msdk.out.MBridgeSdkMain;

/**
 * Stand-in for Mintegral's BidManager: bid() answers on the main looper with a BidResponsed whose
 * token carries the unit id, or onFailed for an empty placement or unit id.
 */
public class BidManager {
    private final String placementId;
    private final String unitId;
    private BidListennning listener;

    public BidManager(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public BidManager(SplashBidRequestParams params) {
        this(params.placementId, params.unitId);
    }

    public BidManager(BannerBidRequestParams params) {
        this(params.placementId, params.unitId);
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        MBridgeSdkMain.post(() -> {
            if (listener == null) return;
            if (MBridgeSdkMain.isEmpty(placementId) || MBridgeSdkMain.isEmpty(unitId)) {
                listener.onFailed("empty placement or unit id");
                return;
            }
            listener.onSuccessed(new BidResponsed("token-" + unitId, "bid-" + unitId));
        });
    }
}
