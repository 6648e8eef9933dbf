package com.android.risk_ctrl_sdk.bridge;

import com.android.risk_ctrl_sdk.api.RiskSdk;

/**
 * Stand-in for the risk-control SDK's bridge: its device id is the id the SDK was started with,
 * and it finds no restriction.
 */
public class RiskLaneImpl {

    public String getShumengId() {
        return RiskSdk.configuredUuid();
    }

    public void checkRestrictOnMainThread(String identifier, int level) {
    }
}
