/*
 * Declares typed reads of settings by context and key, plus a consent setter that takes a
 * ResultListener.
 */
package unnamed;

import android.content.Context;

public interface SettingsStore {
    boolean getBoolean(Context context, String key);
    int getInt(Context context, String key);
    float getFloat(Context context, String key);
    void setConsent(ResultListener resultListener, boolean isConsent);
    String getString(Context context, String key);
}
