package com.ironsource;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** Stand-in for the ironSource SDK's obfuscated load step of p5; there is no network here to load from. */
public final class p5$a {
    private p5$a() {
    }

    public static void c3s2Bzu1(p5 request, d0 callback, yv placement, List instances, Map extras, String instanceId,
            m5 tracker, JSONObject config, JSONObject auctionResponse, int adRetryCount, long startDelay, int loadAttempt,
            String bidToken) {
    }
}
