/*
 * Gathers locale, screen, app version, identifier and config data into a JSONObject, builds a
 * one-field form body, and makes request headers that carry a timestamp and a hash. JSON key names
 * come from StringFog.decrypt or StringTable when the class loads. buildSignedHeaders either
 * hashes the request body wrapped in signingSecret together with the current time, or reuses
 * cachedToken.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.RequestBody;
import okhttp3.internal.connection.StringFog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the device information payload, form bodies and signed request headers.
 */
public class DeviceInfo {

    /**
     * JSON key names for collectDeviceInfo, each resolved once when the class loads.
     */
    private static final String storeIdKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String userAgentKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String osVersionKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String languageKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String countryKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String deviceModelKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String androidIdKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String deviceIdKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String packageNameKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String appVersionNameKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String appVersionCodeKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String screenDensityKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String screenWidthKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String screenHeightKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String firstInstallTimeKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String lastUpdateTimeKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String networkInfoKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String appSignatureKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String appStoreUrlKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String installedAppsKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * Hash sent by buildSignedHeaders when updateSignature is false, in place of a freshly
     * computed one.
     */
    private static String cachedToken = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );
    /**
     * Placed three times around the body and timestamp when buildSignedHeaders computes a new
     * hash.
     */
    private static String signingSecret = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );
    private static String cachedSignature = "";
    /**
     * Value stored under userAgentKey in collectDeviceInfo.
     */
    private static String appUserAgent = StringFog.decrypt(
            new byte[]{},
            new byte[]{}
    );
    /**
     * Further JSON keys taken from StringTable; the values stored under them come from CoreFacade.
     */
    private static final String advertisingIdKey = StringTable.getString20();
    private static final String limitTrackingKey = StringTable.getString17();
    private static final String appSetIdKey = StringTable.getString40();
    private static final String sessionIdKey = StringTable.getString12();
    private static final String bootIdKey = StringTable.getString41();

    /**
     * Puts input in as the value of a single form field, so the map and loop below give a body
     * with one pair.
     */
    public static RequestBody buildFormBody(String input) {
        HashMap<String, String> formData = new HashMap<>();
        formData.put(
                StringFog.decrypt(new byte[]{}, new byte[]{}),
                input
        );

        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String key : formData.keySet()) {
            formBuilder.add(key, formData.get(key));
        }

        return formBuilder.build();
    }

    /**
     * Collects basic information about the device and the application running on it.
     *
     * @param context Context of the application used to gather device-specific data.
     * @return JSONObject containing device-specific information like package name, version, etc.
     */
    public static JSONObject collectDeviceInfo(Context context) {
        // Filled one field at a time; if any step throws, the fields already put stay and this
        // partial object is still returned.
        JSONObject deviceData = new JSONObject();
        try {
            String packageName = context.getPackageName();
            // Flags 0 asks for basic package info only; getPackageInfo throws if the package is
            // not found, and the catch below absorbs that.
            PackageInfo packageInfo = context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            Resources resources = context.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();

            deviceData.put(packageNameKey, packageName);
            Configuration configuration = resources.getConfiguration();
            Locale locale = configuration.locale;
            deviceData.put(languageKey, locale.getLanguage());
            deviceData.put(countryKey, locale.getCountry());
            deviceData.put(screenDensityKey, displayMetrics.densityDpi);
            deviceData.put(screenWidthKey, displayMetrics.widthPixels);
            deviceData.put(screenHeightKey, displayMetrics.heightPixels);
            deviceData.put(appVersionNameKey, packageInfo.versionName);
            deviceData.put(appVersionCodeKey, packageInfo.versionCode);
            // An empty or null RELEASE or MODEL is stored as an empty string instead.
            deviceData.put(osVersionKey, TextUtils.isEmpty(Build.VERSION.RELEASE) ? "" : Build.VERSION.RELEASE);
            deviceData.put(userAgentKey, appUserAgent);
            deviceData.put(deviceModelKey, TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL);
            deviceData.put(androidIdKey, DeviceIdProvider.getOrCreateId(context));
            deviceData.put(deviceIdKey, DeviceIdProvider.getDeviceIdOrEmpty(context));
            deviceData.put(appSignatureKey, AppInfoHelper.getSignature(context, packageInfo));
            deviceData.put(networkInfoKey, NetworkUtils.getNetworkTypeName(context));
            // Each counter is given the current time in milliseconds as its reference point.
            deviceData.put(firstInstallTimeKey, UsageCounter.getDays(context, System.currentTimeMillis()));
            deviceData.put(lastUpdateTimeKey, UsageCounter.getHours(context, System.currentTimeMillis()));
            deviceData.put(storeIdKey, ConfigLoader.getMinVersion(context));

            // Values read from the CoreFacade singleton.
            deviceData.put(advertisingIdKey, CoreFacade.INSTANCE.getAppId());
            deviceData.put(limitTrackingKey, CoreFacade.INSTANCE.getAppId());
            deviceData.put(appSetIdKey, CoreFacade.INSTANCE.getSessionId());
            deviceData.put(sessionIdKey, CoreFacade.INSTANCE.getBuildNumber());
            deviceData.put(bootIdKey, CoreFacade.INSTANCE.getRegion());

            RemoteConfigManager adConfigManager = RemoteConfigManager.Companion.getInstance();
            String str = adConfigManager.getStringValue(context, StringFog.decrypt(
                    new byte[]{},
                    new byte[]{}
            ));
            // A null array is stored as an empty string, otherwise as its JSON text, so this field
            // is always a string.
            JSONArray jsonArray = adConfigManager.getJsonArray(context);
            deviceData.put(appStoreUrlKey, str);
            deviceData.put(installedAppsKey, jsonArray != null ? jsonArray.toString() : "");

        } catch (Exception e) {
            // Errors are only printed, so callers can't tell a partial object from a complete one.
            e.printStackTrace();
        }

        return deviceData;
    }

    public static Headers buildSignedHeaders(String requestBody, boolean updateSignature) {
        // One clock reading feeds both the hash input and the timestamp header, so a freshly
        // computed hash covers the same time the header sends.
        long currentTimestamp = System.currentTimeMillis();

        // With secret S, body B and time T the hashed text is S+B+S+T+S; for body "{}" and time
        // 1000 that is S{}S1000S, turned into bytes with the platform default charset.
        String hash = (updateSignature) ? DigestUtil.toHexString(
                (signingSecret + requestBody + signingSecret + currentTimestamp + signingSecret).getBytes()
        ) : cachedToken;

        // Three header pairs: a fixed name and value, the timestamp, and the hash.
        HashMap<String, String> headers = new HashMap<>();

        headers.put(
                StringFog.decrypt(
                        new byte[]{},
                        new byte[]{}
                ),
                StringFog.decrypt(
                        new byte[]{},
                        new byte[]{}
                )
        );
        headers.put(
                StringFog.decrypt(
                        new byte[]{},
                        new byte[]{}
                ),
                String.valueOf(
                        currentTimestamp
                )
        );
        headers.put(
                StringFog.decrypt(
                        new byte[]{},
                        new byte[]{}
                ),
                hash
        );

        return Headers.of(headers);
    }
}
