package com.applovin.impl;

/** Stand-in for an obfuscated AppLovin MAX SDK class (type only). */
public class u4 {
}
