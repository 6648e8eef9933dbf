/*
 * The constructor and every setter here ignore their arguments, unlike the Adjust SDK, whose
 * config keeps them.
 */
package com.adjust.sdk;

import android.content.Context;

/** Stand-in for the Adjust SDK's start settings. */
public class AdjustConfig {

    public AdjustConfig(Context context, String appToken, String environment) {
    }

    public void setLogLevel(LogLevel logLevel) {
    }

    public void setSendInBackground(boolean sendInBackground) {
    }

    public void setNeedsCost(boolean needsCost) {
    }

    public void setUrlStrategy(String urlStrategy) {
    }

    public void setFinalAttributionEnabled(boolean finalAttributionEnabled) {
    }
}
