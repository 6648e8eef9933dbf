package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest. Its codes are the SDK's load error codes; the
 * request the program builds carries nothing.
 */
public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
