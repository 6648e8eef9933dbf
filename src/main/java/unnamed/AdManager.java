/*
 * Process-wide singleton that creates ad request objects and keeps them in a RequestStore.
 * initialize or initWithContext must run first: they create the instance, attach an AppContainer
 * host and run setUp, which reaches the network monitor and clock through the host and registers
 * an ActivityLifecycleDispatcher. Each named request method passes a fixed type code to requestAd,
 * which builds an AnalyticsEvent, dispatches it through the host's cache store and then adds it to
 * the store; createBanner does the same for AnalyticsLogger objects. The find and remove calls use
 * the store only if it already exists.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import okhttp3.internal.connection.StringFog;

public class AdManager {
    public static String tag = StringFog.decrypt(new byte[]{},
            new byte[]{});
    /**
     * Null until initialize runs, and getSharedInstance returns it as is, so callers that come
     * before initialization get null.
     */
    private static AdManager instance;
    private RequestStore adCache;
    private AppContainer host;
    private ActivityLifecycleDispatcher lifecycleCallbacks;

    /**
     * The null check on lifecycleCallbacks stops repeated initialize calls from adding a second
     * dispatcher, and the assignment inside the call records the one registered. The host must be
     * set, since the context comes from getHost().
     */
    private void registerLifecycleCallbacks() {
        if (isLifecycleEnabled() && lifecycleCallbacks == null) {
            ((Application) getContext2().getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks = new ActivityLifecycleDispatcher(this));
        }
    }

    /**
     * Repeated calls replace the host on the same instance and rerun setUp; the returned static
     * instance is the same object as the local.
     */
    public static AdManager initialize(AppContainer host) {
        AdManager instance = getInstance();
        instance.host = host;
        instance.setUp();
        return AdManager.instance;
    }

    public static AdManager initWithContext(Context context) {
        Validator.requireContext(context);
        return initialize(new ServiceLocator(context));
    }

    /**
     * The event is dispatched through the host before it is stored, and the same object is
     * returned to the caller.
     */
    private AnalyticsEvent createRequest(int adType, String placementId) {
        AnalyticsEvent request = new AnalyticsEvent(adType, placementId);
        track(request);
        getAdCache().add(request);
        return request;
    }

    private AnalyticsLogger createBannerRequest(int adType, String placementId) {
        AnalyticsLogger banner = new AnalyticsLogger(adType, placementId);
        track(banner);
        getAdCache().addBanner(banner);
        return banner;
    }

    // Lazily creates the shared instance with double-checked locking.
    private static AdManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (AdManager.class) {
            if (instance != null) {
                return instance;
            }
            instance = new AdManager();
        }
        return instance;
    }

    private boolean isHostReady() {
        if (host == null) {
            host = new ServiceLocator(getContext2());
        }
        return host.isEnabled();
    }

    /**
     * Runs after host is assigned; the results of isHostReady and getClock are discarded, so these
     * calls are made only for what they do on the host.
     */
    private void setUp() {
        isHostReady();
        NetworkMonitor2.getInstance(getHost().getContext());
        getHost().getClock();
        registerLifecycleCallbacks();
    }

    /**
     * Skips the dispatch when no host is attached and returns its argument in either case.
     */
    private EventBuilder2 track(EventBuilder2 binder) {
        if (host != null) {
            host.getCacheStore().dispatchMessage(binder);
        }
        return binder;
    }

    public RequestStore getAdCache() {
        if (adCache == null) {
            adCache = new RequestStore();
        }
        return adCache;
    }

    /**
     * Unlike getAdCache, this returns null instead of creating a store when none exists yet.
     */
    public AnalyticsLogger findRequest(int placementAdType, String placementName) {
        return adCache != null ? adCache.find(placementAdType, placementName) : null;
    }

    public void removeRequest(AnalyticsEvent data) {
        if (data != null && adCache != null) {
            adCache.remove(data);
        }
    }

    public void removeBanner(AnalyticsLogger info) {
        if (info != null && adCache != null) {
            adCache.removeBanner(info);
        }
    }

    public void removeCallback(AdSession session) {
        if (session != null && adCache != null) {
            adCache.removeCallback(session);
        }
    }

    private AdManager() {
    }

    public static AdManager getSharedInstance() {
        return instance;
    }

    public AnalyticsEvent requestInterstitial(String placementName) {
        return requestAd(511, placementName);
    }

    public AnalyticsEvent requestRewarded(String placementName) {
        return requestAd(218, placementName);
    }

    public AnalyticsEvent requestNative(String placementName) {
        return requestAd(113, placementName);
    }

    public Context getContext2() {
        return getHost().getContext();
    }

    /**
     * This is the shared path for every named request method; those methods differ only in the
     * type code they pass.
     */
    public AnalyticsEvent requestAd(int adType, String placementName) {
        return createRequest(adType, placementName);
    }

    public AnalyticsEvent requestAppOpen(String placementName) {
        return requestAd(512, placementName);
    }

    public boolean isLifecycleEnabled() {
        return true;
    }

    public AnalyticsEvent requestBannerSmall(String placementName) {
        return requestAd(217, placementName);
    }

    public AnalyticsEvent requestMrec(String placementName) {
        return requestAd(112, placementName);
    }

    public AnalyticsEvent requestOfferwall(String placementName) {
        return requestAd(219, placementName);
    }

    public AnalyticsEvent requestSplash(String placementName) {
        return requestAd(513, placementName);
    }

    public AppContainer getHost() {
        return host;
    }

    public AnalyticsLogger createBanner(int adType, String placementName) {
        return createBannerRequest(adType, placementName);
    }

    public AnalyticsEvent requestBanner(String placementName) {
        return requestAd(216, placementName);
    }
}
