package com.adjust.sdk;

import android.content.Context;

/**
 * Stand-in for the Adjust SDK (v4), which can't be had here. No Adjust server answers here, so
 * it sends nothing, and no attribution and no Adjust ids ever arrive.
 */
public class Adjust {

    public static void onCreate(AdjustConfig adjustConfig) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void trackEvent(AdjustEvent event) {
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
    }

    public static AdjustAttribution getAttribution() {
        return null;
    }

    public static String getAdid() {
        return null;
    }

    public static String getAmazonAdId(Context context) {
        return null;
    }
}
