package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ResponseInfo. The stand-in fills every load itself, through no
 * mediation adapter, so it names no adapter class and no loaded adapter.
 */
public final class ResponseInfo {
    public String getMediationAdapterClassName() {
        return null;
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return null;
    }
}
