package com.applovin.mediation.adapter;

import com.applovin.mediation.MaxError;

/** Stand-in for AppLovin MAX's adapter errors: the constants (the stand-in's own codes) and the MaxError they are. */
public class MaxAdapterError implements MaxError {
    /**
     * The SDK's NO_FILL carries code 204, whereas this stub numbers its constants from 1.
     */
    public static final MaxAdapterError NO_FILL = new MaxAdapterError(1, "No fill");
    public static final MaxAdapterError UNSPECIFIED = new MaxAdapterError(2, "Unspecified error");
    public static final MaxAdapterError INVALID_LOAD_STATE = new MaxAdapterError(3, "Invalid load state");
    public static final MaxAdapterError INVALID_CONFIGURATION = new MaxAdapterError(4, "Invalid configuration");
    public static final MaxAdapterError BAD_REQUEST = new MaxAdapterError(5, "Bad request");
    public static final MaxAdapterError NOT_INITIALIZED = new MaxAdapterError(6, "Not initialized");
    public static final MaxAdapterError AD_NOT_READY = new MaxAdapterError(7, "Ad not ready");
    public static final MaxAdapterError TIMEOUT = new MaxAdapterError(8, "Timeout");
    public static final MaxAdapterError NO_CONNECTION = new MaxAdapterError(9, "No connection");
    public static final MaxAdapterError SERVER_ERROR = new MaxAdapterError(10, "Server error");
    public static final MaxAdapterError INTERNAL_ERROR = new MaxAdapterError(11, "Internal error");
    public static final MaxAdapterError AD_EXPIRED = new MaxAdapterError(12, "Ad expired");
    public static final MaxAdapterError AD_DISPLAY_FAILED = new MaxAdapterError(13, "Ad display failed");

    private final int code;
    private final String message;

    public MaxAdapterError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * The SDK's MaxError gives waterfall info as an object; this stub gives an empty string.
     */
    @Override
    public String getWaterfall() {
        return "";
    }

    @Override
    public String toString() {
        return "MaxAdapterError(" + code + ", " + message + ")";
    }
}
