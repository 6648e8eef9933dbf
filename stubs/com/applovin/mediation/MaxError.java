package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX's error: a code, a message and (here empty) waterfall text. The
 * stand-in's errors are MaxAdapterError values.
 */
public interface MaxError {
    int getCode();

    String getMessage();

    String getWaterfall();
}
