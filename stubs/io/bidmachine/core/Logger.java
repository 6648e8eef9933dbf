package io.bidmachine.core;

import android.util.Log;

/** Stand-in for BidMachine's logger: warnings go to the Android log. */
public final class Logger {
    private Logger() {
    }

    public static void w(Throwable throwable) {
        Log.w("BidMachine", throwable);
    }
}
