package com.mbridge.msdk.out;

/** Stand-in for Mintegral's Frame: a group of native campaigns (no member is called). */
public class Frame {
}
