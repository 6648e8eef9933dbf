package com.applovin.impl.mediation;

/** Stand-in for AppLovin MAX's obfuscated adapter wrapper (type only). */
public class g {
}
