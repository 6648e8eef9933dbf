package com.kwai.network.sdk.api;

/** Stand-in for the Kwai ads SDK's error (a code and a message) that its load and show callbacks carry. */
public class SdkError {
    private final int code;
    private final String message;

    public SdkError(int code, String message) {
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
