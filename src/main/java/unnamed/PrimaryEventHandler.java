package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** The upload lane that goes first: app and session events (5xx). */
class PrimaryEventHandler extends AbstractEventHandler {
    private static final int LANE = 3;

    PrimaryEventHandler(Context context, NetworkMonitor2 sink) {
        super(context, sink);
    }

    @Override
    void handleJson(JSONObject json) {
        getSettings().add(LANE, json);
    }

    long nextDelay() {
        return nextDelay(LANE);
    }

    boolean tryProcess() {
        return tryProcess(LANE);
    }
}
