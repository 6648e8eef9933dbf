package com.unity3d.mediation;

/** Stand-in for LevelPlay's ad error (type only). */
public class LevelPlayAdError {
}
