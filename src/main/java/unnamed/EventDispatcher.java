/*
 * Routes messages, events and JSON payloads to registered ReportSource listeners, calling each one
 * whose accepts check passes for the item's code and name. The constructor registers a
 * DeviceInfoProvider first, then takes over every listener queued in the static pendingListeners
 * list and empties it. Listeners queued before a dispatcher exists therefore reach only the next
 * one built. Listeners are called in registration order.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.internal.connection.StringFog;

import org.json.JSONObject;

public class EventDispatcher {
    /**
     * Shared across instances and not synchronized; each new dispatcher drains it.
     */
    static List<ReportSource> pendingListeners = new ArrayList<>();
    List<ReportSource> listeners;

    public EventDispatcher(AppContainer utilFactory) {
        this.listeners = new ArrayList();
        this.addListener(new DeviceInfoProvider(utilFactory));
        // Queued listeners are added without the duplicate check that addListener applies.
        this.listeners.addAll(pendingListeners);
        pendingListeners.clear();
    }

    public void dispatchMessage(EventBuilder2 internal) {
        int code = internal.getCode();
        String name = internal.getName();
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            ReportSource listener = (ReportSource) iterator.next();
            if (listener.accepts(code, name)) {
                listener.onMessage(internal);
            }
        }
    }

    public void dispatchJson(BannerListener2 event) {
        JSONObject json = event.getJson();
        if (json == null) {
            return;
        } else {
            // Both keys come from StringFog.decrypt; a missing code reads as 0 and a missing name
            // as an empty string.
            int code = json.optInt(StringFog.decrypt(new byte[]{}, new byte[]{}), 0);
            String name = json.optString(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
            // Payloads need a nonzero code and a non-empty name to reach any listener; for
            // example, code 0 returns at once.
            if (code == 0 || TextUtils.isEmpty(name)) {
                return;
            }

            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                ReportSource item = (ReportSource) iterator.next();
                if (item.accepts(code, name)) {
                    // Listeners get the event and the parsed JSON together, so they need not call
                    // getJson again.
                    item.onJson(event, json);
                }
            }

        }
    }

    /**
     * Same filter as dispatchMessage, but calls onEvent instead of onMessage.
     */
    public void dispatchEvent(EventBuilder2 event) {
        int code = event.getCode();
        String name = event.getName();
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            ReportSource item = (ReportSource) iterator.next();
            if (item.accepts(code, name)) {
                item.onEvent(event);
            }
        }

    }

    public void addListener(ReportSource iAdEventListener) {
        // Null and already-registered listeners are ignored; contains compares with equals.
        if (iAdEventListener != null && !this.listeners.contains(iAdEventListener)) {
            this.listeners.add(iAdEventListener);
        }

    }
}
