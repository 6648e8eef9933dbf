package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for Firebase Analytics, which can't be had here (no Firebase project, no Google
 * services). {@code g3918mYX} is the name the program's copy calls event logging by; no Firebase
 * server answers here, so logged events go nowhere.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void g3918mYX(String name, Bundle params) {
    }
}
