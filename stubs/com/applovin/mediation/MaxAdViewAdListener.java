package com.applovin.mediation;

/** Stand-in for AppLovin MAX's banner listener: the ad events plus expand and collapse. */
public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
