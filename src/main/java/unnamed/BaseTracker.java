package unnamed;

import android.content.Context;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The attribution tracker's own part: it keeps the attribution and the user's facts (in memory
 * and in its settings), answers the program's queries about them, and tells the listeners when
 * they arrive. The attribution SDK's part is the subclass's.
 */
public abstract class BaseTracker implements AttributionReporter {

    private static final String FACT_KEY = "fact";

    private SharedPrefs settings;
    private final Map<SdkConstants.SdkCallback, Boolean> listeners = new ConcurrentHashMap<>();

    /** The attribution (adid, network, ad group, campaign, creative, raw) or the user's facts. */
    private final String[] facts = {"", "", "", "", "", ""};

    public String getBaseUrl() {
        return facts[1];
    }

    public String getAppId() {
        return facts[2];
    }

    public String getBuildNumber() {
        return facts[3];
    }

    public String getUserId() {
        return facts[4];
    }

    public String getDeviceId() {
        return facts[5];
    }

    public String getSessionToken() {
        return facts[0];
    }

    @Override
    public String getSdkName() {
        return getClass().getSimpleName();
    }

    @Override
    public boolean isValidId(String id) {
        return !id.trim().isEmpty();
    }

    /** Opens the tracker's settings and restores what they keep. */
    public void init(Context context) {
        settings = PrefsCache.getInstance(context, getSdkName());
        for (int i = 0; i < facts.length; i++) {
            facts[i] = loadSetting(FACT_KEY + i, facts[i]);
        }
        onSettingsLoaded();
    }

    /** The facts that the app sets: token, session id, link, build number, channel and region. */
    public void setUserInfo(String token, String sessionId, String link, String buildNumber, String channel, String region) {
        trackPage(token, sessionId, link, buildNumber, channel, region);
    }

    /** Keeps the attribution and tells the listeners; a listener that is not repeatable hears it once. */
    protected void trackPage(String pageId, String pageUrl, String visualId, String pageTitle, String source, String contentId) {
        String[] values = {pageId, pageUrl, visualId, pageTitle, source, contentId};
        for (int i = 0; i < facts.length; i++) {
            facts[i] = values[i];
            saveSetting(FACT_KEY + i, values[i]);
        }
        Iterator<Map.Entry<SdkConstants.SdkCallback, Boolean>> it = listeners.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<SdkConstants.SdkCallback, Boolean> entry = it.next();
            entry.getKey().onComplete();
            if (!entry.getValue()) {
                it.remove();
            }
        }
    }

    /** Sends a custom event: the attribution event with the payload's fields as its parameters. */
    public void trackEvent(ReportPayload payload) {
        AdInfo info = createAdInfo();
        Iterator<String> keys = payload.getJson().keys();
        while (keys.hasNext()) {
            String key = keys.next();
            info.addCallbackParameter(key, payload.getJson().optString(key));
        }
        info.track();
    }

    public void addListener(SdkConstants.SdkCallback listener, boolean isRepeatable) {
        listeners.put(listener, isRepeatable);
    }

    public void removeListener(SdkConstants.SdkCallback listener) {
        listeners.remove(listener);
    }

    protected void saveSetting(String key, String value) {
        if (settings != null) {
            settings.putString(key, value);
        }
    }

    protected String loadSetting(String key, String defaultValue) {
        return settings == null ? defaultValue : settings.getString(key, defaultValue);
    }

    public abstract void initialize(Context context);

    public abstract void start(Context context);

    protected abstract void onSettingsLoaded();

    public abstract String getAmazonAdId(Context context);

    protected abstract AdInfo createAdInfo();

    public abstract AdInfo.AdRevenueFields createTrackerSource(String source);

    public abstract AdInfo wrapAttribution(String source);
}
