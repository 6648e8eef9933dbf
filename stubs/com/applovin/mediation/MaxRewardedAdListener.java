package com.applovin.mediation;

/** Stand-in for AppLovin MAX's rewarded ad listener: the full-screen events plus the reward. */
public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
