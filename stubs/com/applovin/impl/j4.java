package com.applovin.impl;

/** Stand-in for an obfuscated AppLovin MAX SDK class: only its nested callback type is named. */
public class j4 {
    public interface b {
        void a(boolean success, Object parameters, Object description);
    }
}
