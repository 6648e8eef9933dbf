package com.android.risk_ctrl_sdk.api.listener;

/** Stand-in for the risk-control SDK's listener of its tracking points. */
public interface RiskTrackListener {
}
