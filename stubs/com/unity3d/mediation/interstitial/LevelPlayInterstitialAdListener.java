package com.unity3d.mediation.interstitial;

/** Stand-in for LevelPlay's interstitial listener (nothing of it is called). */
public interface LevelPlayInterstitialAdListener {
}
