package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** Event parameters, kept in the order they were put. */
public class PrefStore {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    public void putInt(String key, Number value) {
        put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public synchronized JSONObject toJson() {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (JSONException ignored) {
                // a key that JSON can't hold is left out
            }
        }
        return json;
    }
}
