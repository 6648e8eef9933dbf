/*
 * Ad listener that forwards opened and closed events to Firebase Analytics by event name, with no
 * parameters.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import okhttp3.internal.connection.StringFog;

public class FirebaseEventLogger implements AdListener {

    private static final String LOG_TAG = StringFog.decrypt(new byte[]{}, new byte[]{});

    private Context context;
    private FirebaseAnalytics analytics;

    FirebaseEventLogger(Context context) {
        this.context = context;
    }

    private void sendToFirebase(AnalyticsEvent event) {
        try {
            // The analytics instance is fetched on the first event, not in the constructor, and
            // reused afterward.
            if (analytics == null) {
                analytics = FirebaseAnalytics.getInstance(context);
            }
            analytics.logEvent(event.getName(), null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOpened(AnalyticsEvent event) {
        sendToFirebase(event);
    }

    @Override
    public void onClosed(AnalyticsEvent event) {
        sendToFirebase(event);
    }
}
