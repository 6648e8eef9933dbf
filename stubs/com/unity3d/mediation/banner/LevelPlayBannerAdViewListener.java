package com.unity3d.mediation.banner;

/** Stand-in for LevelPlay's banner listener (nothing of it is called). */
public interface LevelPlayBannerAdViewListener {
}
