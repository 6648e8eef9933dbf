/*
 * Upload lane 2 over AbstractEventHandler: incoming JSON is added to the shared settings under
 * lane 2, and delay and processing calls are forwarded for that same lane.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** The upload lane that goes second: 2xx events. */
class TertiaryEventHandler extends AbstractEventHandler {
    private static final int LANE = 2;

    TertiaryEventHandler(Context context, NetworkMonitor2 sink) {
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
