package com.google.android.gms.ads.initialization;

/** Stand-in for Google Mobile Ads' OnInitializationCompleteListener: hears the end of the start. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
