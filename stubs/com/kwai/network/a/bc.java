package com.kwai.network.a;

import android.util.Log;

/** Stand-in for the Kwai ads SDK's obfuscated logger: writes to the Android log. */
public final class bc {
    private bc() {
    }

    public static void c(String tag, String message) {
        Log.d(tag, message);
    }
}
