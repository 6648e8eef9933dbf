package com.adjust.sdk;

/** Stand-in for an Adjust ad revenue: valid when it has a source; no Adjust server takes its fields here. */
public class AdjustAdRevenue {
    private final String source;

    public AdjustAdRevenue(String source) {
        this.source = source;
    }

    public boolean isValid() {
        return source != null && !source.isEmpty();
    }

    public void setRevenue(Double revenue, String currency) {
    }

    public void setAdRevenueUnit(String adRevenueUnit) {
    }

    public void setAdRevenueNetwork(String adRevenueNetwork) {
    }

    public void setAdRevenuePlacement(String adRevenuePlacement) {
    }

    public void addCallbackParameter(String key, String value) {
    }
}
