package com.mbridge.msdk.out;

/** Stand-in for Mintegral's Campaign: one native ad's texts and image address. */
public class Campaign {
    private final String appName;
    private final String adCall;
    private final String imageUrl;

    public Campaign(String appName, String adCall, String imageUrl) {
        this.appName = appName;
        this.adCall = adCall;
        this.imageUrl = imageUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAdCall() {
        return adCall;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Always 0 in this stub; Mintegral's campaign reports the AdChoice icon size.
     */
    public int getAdchoiceSizeHeight() {
        return 0;
    }

    public int getAdchoiceSizeWidth() {
        return 0;
    }
}
