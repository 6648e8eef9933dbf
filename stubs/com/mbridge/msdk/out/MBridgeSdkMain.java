package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;

/** Stand-in helper of the Mintegral stand-in: posts SDK answers to the main looper, as the SDK does. */
public final class MBridgeSdkMain {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MBridgeSdkMain() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
