package com.unity3d.mediation;

/** Stand-in for LevelPlay's ad info (type only). */
public class LevelPlayAdInfo {
}
