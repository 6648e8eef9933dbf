package com.mbridge.msdk.mbbid.out;

/** Stand-in for Mintegral's BannerBidRequestParams: a banner bid's ids and size. */
public class BannerBidRequestParams {
    final String placementId;
    final String unitId;

    public BannerBidRequestParams(String placementId, String unitId, int width, int height) {
        this.placementId = placementId;
        this.unitId = unitId;
    }
}
