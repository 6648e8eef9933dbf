package com.applovin.impl;

/** Stand-in for an obfuscated AppLovin MAX SDK class: only its nested listener type is named. */
public class t4 {
    public interface a {
    }
}
