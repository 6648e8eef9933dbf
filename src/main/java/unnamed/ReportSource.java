package unnamed;

import org.json.JSONObject;

/**
 * A listener of the analytics core's events, for the codes and names it accepts: when an event is
 * created, when it is sent, and when its stored row is uploaded.
 */
public interface ReportSource {
    boolean accepts(int code, String name);

    default void onMessage(EventBuilder2 event) {
    }

    default void onJson(BannerListener2 row, JSONObject json) {
    }

    default void onEvent(EventBuilder2 event) {
    }
}
