package com.applovin.mediation;

/** Stand-in for AppLovin MAX's ad format (type only). */
public class MaxAdFormat {
}
