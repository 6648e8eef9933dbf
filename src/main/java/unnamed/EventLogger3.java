/*
 * Packs an event builder's fields into one Bundle and sends that same bundle to three
 * destinations: a reporter sink, an app-open request that carries the bundle's string form, and
 * the Adjust tracker.
 */
package unnamed;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.core.cache.StringFog;

public class EventLogger3 {
    public static final void logEvent(AdEventBuilder builder) {
        Bundle bundle = new Bundle();
        // Each key here, and each event name passed below, comes from StringFog.decrypt rather
        // than a literal.
        bundle.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), builder.category);
        bundle.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), builder.action);
        bundle.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), builder.label);
        bundle.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), builder.extra);
        bundle.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), builder.source);
        // value is stored as a double, the only entry that is not a string.
        bundle.putDouble(StringFog.decrypt(new byte[]{}, new byte[]{}), builder.value);
        recordEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), bundle);
        sendEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), bundle);
        AdjustEventTracker.INSTANCE.trackBundleEvent(bundle);
    }

    private static void sendEvent(String str, Bundle bundle) {
        // Only the bundle's toString() text travels with this request, not its typed entries.
        AdManager.getSharedInstance().requestAppOpen(str)
                .setValue(bundle.toString())
                .send();
    }

    private static void recordEvent(String name, Bundle properties) {
        AdEventReporter.getDefault().getSink().track(name, properties);
    }
}
