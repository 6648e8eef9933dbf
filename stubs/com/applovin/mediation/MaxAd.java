package com.applovin.mediation;

/**
 * Stand-in for a loaded AppLovin MAX ad: it carries the unit id it was asked for as its placement,
 * no network (the stand-in fills it itself) and a revenue of 0 (the request gave no price).
 */
public class MaxAd {
    private final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getNetworkName() {
        return "";
    }

    public String getNetworkPlacement() {
        return adUnitId;
    }

    public double getRevenue() {
        return 0;
    }

    public String getCreativeId() {
        return "";
    }

    @Override
    public String toString() {
        return "MaxAd(" + adUnitId + ")";
    }
}
