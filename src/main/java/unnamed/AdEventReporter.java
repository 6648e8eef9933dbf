package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Reports ad events to Firebase Analytics once started with the app's context.
 */
public class AdEventReporter {
    private static final AdEventReporter instance = new AdEventReporter();

    private Context context;

    public static AdEventReporter getDefault() {
        return instance;
    }

    public void start(Context context) {
        this.context = context.getApplicationContext();
    }

    public AdEventReporter getSink() {
        return this;
    }

    /** Logs the event to Firebase Analytics; before the start there is nowhere to log it. */
    public void track(String name, Bundle properties) {
        if (context != null) {
            FirebaseAnalytics.getInstance(context).logEvent(name, properties);
        }
    }

    /** Logs an ad event under its category (the revenue type), its other fields as parameters. */
    public void reportEvent(AdEventBuilder event) {
        Bundle properties = new Bundle(event.params);
        properties.putString("action", event.action);
        properties.putString("label", event.label);
        properties.putString("extra", event.extra);
        properties.putString("source", event.source);
        properties.putDouble("value", event.value);
        track(event.category, properties);
    }
}
