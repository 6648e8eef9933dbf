package com.android.risk_ctrl_sdk.api;

import android.content.Context;

import com.android.risk_ctrl_sdk.api.listener.RiskTrackListener;

/**
 * Stand-in for the risk-control SDK, which can't be had here. It keeps the config it is started
 * with; no risk server answers here, so it reports no risk.
 */
public class RiskSdk {

    static RiskConfig config;

    public static void init(Context context, RiskConfig riskConfig) {
        config = riskConfig;
    }

    /** The device id that the SDK was started with, or null before it starts. */
    public static String configuredUuid() {
        return config == null ? null : config.uuid;
    }

    public static void addRiskListener(Object listener) {
    }

    public static void addTrackListener(RiskTrackListener listener) {
    }
}
