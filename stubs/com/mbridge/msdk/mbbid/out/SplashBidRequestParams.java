package com.mbridge.msdk.mbbid.out;

/** Stand-in for Mintegral's SplashBidRequestParams: a splash bid's placement and unit ids. */
public class SplashBidRequestParams {
    final String placementId;
    final String unitId;

    public SplashBidRequestParams(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }
}
