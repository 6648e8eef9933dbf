package com.unity3d.mediation.rewarded;

/** Stand-in for LevelPlay's rewarded listener (nothing of it is called). */
public interface LevelPlayRewardedAdListener {
}
