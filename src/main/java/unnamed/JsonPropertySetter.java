/*
 * Base class with helpers that put a typed value into a JSONObject under a key. Any JSONException
 * is caught and its stack trace printed, so callers never handle a checked exception.
 */
package unnamed;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonPropertySetter {

    protected void putNumber(JSONObject json, String key, Number value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void putBoolean(JSONObject json, String key, Boolean value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void putDate(JSONObject json, String key, Date value) {
        try {
            // Dates are stored as epoch milliseconds from getTime. A null value throws
            // NullPointerException here, and the JSONException catch does not handle it.
            json.put(key, value.getTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void putString(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
