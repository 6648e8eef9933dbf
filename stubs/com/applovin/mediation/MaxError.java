package com.applovin.mediation;

/** Stand-in for AppLovin MAX's error (type only). */
public interface MaxError {
}
