/*
 * Builds a PrefStore of app and device request parameters and keeps it current. The constructor
 * reads package install and update times and version info, adds device, locale, screen, bucket and
 * CoreFacade values, then registers this object as a CoreFacade listener. onComplete later
 * rewrites the CoreFacade values and refreshes the host clock. getParams adds per-call values and
 * lazily fills any that are still missing before returning the same shared PrefStore.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

import okhttp3.internal.connection.StringFog;

/**
 * Collects app and device information into request parameters.
 */
public class DeviceInfoCollector implements AppConfig, SdkConstants.SdkCallback {

    AppContainer host;
    PrefStore params = new PrefStore();
    /**
     * Zero until the constructor reads package info; isUpdated compares it with updated.
     */
    long installed = 0;
    String deviceAgent;
    long updated = 0;
    /**
     * Zero means total memory has not been measured yet; getParams fills it once.
     */
    int mem;
    String versionName = "";
    int versionCode = 0;

    public DeviceInfoCollector(AppContainer app) {
        try {
        // host is assigned before anything that can throw, so the getters still work if package
        // lookup fails.
        host = app;
        Context ctx = host.getContext();
        String packageName = ctx.getPackageName();
        // A NameNotFoundException here jumps to the catch, skipping every remaining put, so params
        // stays partly filled.
        PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        installed = info.firstInstallTime;
        updated = info.lastUpdateTime;

        versionName = info.versionName;
        versionCode = info.versionCode;

        int minVersion = ConfigLoader.getMinVersion(ctx);
        int code = ConfigLoader.getCode(ctx);
        params.putInt(StringFog.decrypt(new byte[]{}, new byte[]{}), minVersion);
        params.putInt(StringFog.decrypt(new byte[]{}, new byte[]{}), code);
        params.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), RemoteConfigManager.Companion.getInstance().getCachedString(ctx));
        params.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), packageName);
        params.putInt(StringFog.decrypt(new byte[]{}, new byte[]{}), 1);
        // An empty or null model is stored as an empty string rather than omitted.
        params.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), (Build.MODEL != null && !TextUtils.isEmpty(Build.MODEL)) ? Build.MODEL : "");
        params.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), Build.VERSION.RELEASE != null && !TextUtils.isEmpty(Build.VERSION.RELEASE) ? Build.VERSION.RELEASE : "");
        deviceAgent = getDeviceAgent();
        params.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), deviceAgent);

            Resources resources = ctx.getResources();
            // From API 24 the first locale in the resource configuration is used; older versions
            // fall back to the JVM default locale.
            Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? resources.getConfiguration().getLocales().get(0) : Locale.getDefault();
            params.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), locale.getLanguage());
            params.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), locale.getCountry());

            params.putInt(StringFog.decrypt(new byte[]{}, new byte[]{}), ScreenUtils2.getDensityDpi());

            Point v = ScreenUtils2.getRealSize(ctx);
            // Width and height are joined into one string with a separator between them.
            params.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), v.x + StringFog.decrypt(new byte[]{}, new byte[]{}) + v.y);

            params.putInt(StringFog.decrypt(new byte[]{}, new byte[]{}), ScreenUtils2.getInchesDiagonal(ctx));

            // The bucket is the absolute hash of the current millisecond time as a decimal string,
            // modulo 1000; for example, a hash of 123456789 gives 789.
            int hash = Math.abs((System.currentTimeMillis() + "").hashCode());
            int index = hash % 1000;
            params.putInt(StringFog.decrypt(new byte[]{}, new byte[]{}), index);
            params.putInt(StringFog.decrypt(new byte[]{}, new byte[]{}), host.getAnalyticsCollector().getVersion());

            // Update fields are added only when the last update time is later than the first
            // install time.
            if (isUpdated()) {
                params.putInt(StringFog.decrypt(new byte[]{}, new byte[]{}), 1);
                params.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), versionName);
                params.putInt(StringFog.decrypt(new byte[]{}, new byte[]{}), versionCode);
                params.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            }

            CoreFacade m = CoreFacade.INSTANCE;
            params.putString(StringConstants.KEY_APP_ID, m.getAppId());
            params.putString(StringConstants.KEY_SESSION_ID, m.getSessionId());
            params.putString(StringConstants.KEY_BUILD_NUMBER, m.getBuildNumber());
            params.putString(StringConstants.KEY_REGION, m.getRegion());

            // Registering here lets onComplete overwrite the four CoreFacade values once they
            // change.
            m.addListener(this, false);

            SharedPrefs prefs = PrefsCache.getInstance(ctx, StringFog.decrypt(new byte[]{}, new byte[]{}));
            RemoteConfigManager.Companion.getInstance().updateVersion(prefs.getString(StringFog.decrypt(new byte[]{}, new byte[]{}), ""));
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Any exception yields an empty string, but a null from getDeviceToken is passed through, so
     * callers must check for null.
     */
    public String getDeviceId() {
        try {
            String deviceId = CoreFacade.INSTANCE.getDeviceToken(host.getContext());
            return deviceId;
        } catch (Exception e) {
            Logger2.warn(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getLocalizedMessage());
            return "";
        }
    }

    @Override
    public PrefStore getParams() {
        // Recomputed when the constructor stopped before filling it or the provider returned an
        // empty value.
        if(TextUtils.isEmpty(deviceAgent)){
            deviceAgent = getDeviceAgent();
            params.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), deviceAgent);
        }
        // The user agent and device id are rewritten on every call, replacing earlier values.
        params.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), getUserAgent());
        String deviceId = getDeviceId();
        if(deviceId == null){
            deviceId = "";
        }
        params.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), deviceId);
        // Measured only while mem is zero; a measurement that rounds to zero is retried on the
        // next call.
        if(mem == 0){
            mem = (int) (MemoryUtils.getTotalMemory() / 1024);
            params.putInt(StringFog.decrypt(new byte[]{}, new byte[]{}), mem);
        }
        return params;
    }
    public String getUserAgent() {
        return DeviceIdProvider.getDeviceId(host.getContext());
    }
    @Override
    public boolean isUpdated() {
        // For example, with an install time of 1000 and an update time of 1000 this is false; with
        // an update time of 5000 it is true.
        return updated > installed;
    }
    public String getDeviceAgent() {
        return DeviceIdProvider.getOrCreateId(host.getContext());
    }

    @Override
    public int getHoursSinceInstall() {
        return UsageCounter.getHours(host.getContext(), System.currentTimeMillis());
    }

    @Override
    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public int getDaysSinceInstall() {
        return UsageCounter.getDays(host.getContext(), System.currentTimeMillis());
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public void onComplete() {
        // These are the same four keys the constructor wrote, so their values are replaced, and
        // then the host clock is refreshed.
        CoreFacade m = CoreFacade.INSTANCE;
        params.putString(StringConstants.KEY_APP_ID, m.getAppId());
        params.putString(StringConstants.KEY_SESSION_ID, m.getSessionId());
        params.putString(StringConstants.KEY_BUILD_NUMBER, m.getBuildNumber());
        params.putString(StringConstants.KEY_REGION, m.getRegion());
        host.getClock().refresh();
    }
}
