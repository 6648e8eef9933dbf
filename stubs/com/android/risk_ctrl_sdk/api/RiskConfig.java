package com.android.risk_ctrl_sdk.api;

/** Stand-in for the risk-control SDK's settings. */
public class RiskConfig {
    final String uuid;

    RiskConfig(String uuid) {
        this.uuid = uuid;
    }

    public static class Builder {
        private String uuid = "";

        public Builder isLog(boolean log) {
            return this;
        }

        public Builder setProductId(int productId) {
            return this;
        }

        public Builder setRiskHost(String host) {
            return this;
        }

        public Builder setUUID(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public RiskConfig build() {
            return new RiskConfig(uuid);
        }
    }
}
