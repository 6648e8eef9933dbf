package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The device, app and attribution facts that the diagnostics report lists. Facts about the app
 * are read through the app context that the settings start keeps ({@link MediationManager}); before
 * that start they throw, and the report writes its fallback.
 */
public final class DeviceProps {

    private DeviceProps() {
    }

    private static Context appContext() {
        Context context = MediationManager.Companion.getInstance().getAppContext();
        if (context == null) {
            throw new IllegalStateException("no app context yet");
        }
        return context;
    }

    private static AdjustAttribution attribution() {
        AdjustAttribution attribution = Adjust.getAttribution();
        return attribution != null ? attribution : new AdjustAttribution();
    }

    private static String orEmpty(String value) {
        return value != null ? value : "";
    }

    public static String getCampaignName() {
        return orEmpty(attribution().campaign);
    }

    /** The attribution's network: the partner the install came through. */
    public static String getPartnerKey() {
        return orEmpty(attribution().network);
    }

    /** The attribution SDK's id of this install. */
    public static String getInstallId() {
        return orEmpty(Adjust.getAdid());
    }

    /** The attribution app token the program was set up with. */
    public static String getAppToken() {
        return orEmpty(CoreFacade.INSTANCE.getSessionToken());
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getPlatform() {
        return "android";
    }

    public static String getUserAgent() {
        return orEmpty(System.getProperty("http.agent"));
    }

    public static String getAppVersion() {
        Context context = appContext();
        return AppInfoHelper.getVersionName(context, context.getPackageName());
    }

    public static String getDeviceId() {
        return orEmpty(DeviceIdProvider.getCachedId(appContext()));
    }

    /** The network's type name (wifi, 4g, ...). */
    public static String getNetworkType() {
        return NetworkUtils.getNetworkTypeName(appContext());
    }

    /** The network's type code. */
    public static String getConnectionType() {
        return String.valueOf(NetworkUtils.getNetworkType(appContext()));
    }

    /** The store that installed the app, or "" when none did. */
    @SuppressWarnings("deprecation")
    public static String getStoreName() {
        Context context = appContext();
        return orEmpty(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getScreenSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }
}
