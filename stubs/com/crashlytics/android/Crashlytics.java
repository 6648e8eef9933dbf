package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for Fabric Crashlytics, which can't be had here (no crash-report server). A logged
 * exception goes to the Android log under the tag "Crashlytics" and nowhere else.
 */
public final class Crashlytics {
    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "logException", throwable);
    }
}
