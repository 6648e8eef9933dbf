package com.applovin.mediation.adapter;

/** Stand-in for AppLovin MAX's MaxAdapterError: only the display-failed code that adapters report. */
public class MaxAdapterError {
    public static final MaxAdapterError AD_DISPLAY_FAILED = new MaxAdapterError(-2, "ad display failed");

    private final int code;
    private final String message;

    public MaxAdapterError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
