// Stand-in for the AppLovin SDK's settings (com.applovin.sdk.AppLovinSdkSettings): only the
// extra parameters that the program reads and sets. Not the AppLovin SDK.
package com.applovin.sdk;

import java.util.HashMap;
import java.util.Map;

public class AppLovinSdkSettings {
    private final Map<String, String> extraParameters = new HashMap<>();

    public Map<String, String> getExtraParameters() {
        return extraParameters;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }
}
