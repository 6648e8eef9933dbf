package com.adjust.sdk;

/** Stand-in for an Adjust event: valid when it has a token; no Adjust server takes its parameters here. */
public class AdjustEvent {
    private final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public boolean isValid() {
        return eventToken != null && !eventToken.isEmpty();
    }

    public void addCallbackParameter(String key, String value) {
    }

    public void addPartnerParameter(String key, String value) {
    }

    public void setRevenue(double revenue, String currency) {
    }
}
