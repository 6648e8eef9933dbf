package com.ironsource;

/** Stand-in for an obfuscated ironSource (LevelPlay) SDK class (type only). */
public class p5 {
}
