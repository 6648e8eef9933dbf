package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** The upload lane that goes last: the events of other codes. */
class SecondaryEventHandler extends AbstractEventHandler {
    private static final int LANE = 0;

    SecondaryEventHandler(Context context, NetworkMonitor2 sink) {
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
