package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.os.Looper;

/**
 * Stand-in for Google Play services' advertising-id client (play-services-ads-identifier), which
 * can't be had here. Like the real client it refuses the main thread; elsewhere it answers the id
 * that the real client gives when no personalised id may be used: all zeros.
 */
public class AdvertisingIdClient {

    private static final String NO_ID = "00000000-0000-0000-0000-000000000000";

    public static Info getAdvertisingIdInfo(Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
        }
        return new Info(NO_ID);
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
