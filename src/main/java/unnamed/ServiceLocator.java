/*
 * Acts as the app container that creates its services when first asked. The constructor stores the
 * application context and the preferences from PrefsCache. Every other getter except getContext
 * and getLoadControl creates its object on the first call, stores it in a field and returns that
 * same object afterwards. Several services get this locator, so they can reach the other services
 * through it. getConfig builds a new adapter on every call, but the adapter works on the shared
 * backoff object from getPlayerListener.
 */
package unnamed;

import android.content.Context;

import okhttp3.internal.connection.StringFog;

public class ServiceLocator implements AppContainer {

    static final String ANALYTICS_URL_PROPERTY = "unnamed.analytics.url";

    SharedPrefs appDependencies;
    Context appContext;

    DefaultPrioritized keyStore;
    SessionTokenHolder connectivity;
    DeviceInfoCollector diskCache;
    SessionReporter imageDecoder;
    InterstitialListener network;
    NetworkConfig memoryCache;
    BackoffPolicy bitmapPool;
    RequestQueue requestQueue;

    ActivityChecker storage;
    EventDispatcher cacheProvider;

    public ServiceLocator(Context context) {
        // The application context is kept rather than the caller's context, so the locator does
        // not hold on to an activity.
        appContext = context.getApplicationContext();
        appDependencies = PrefsCache.getInstance(
                context,
                StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean isEnabled() {
        // Fails with an exception instead of returning false when the permission check fails, so
        // callers get true or an exception, never false.
        if (!PermissionChecker.hasPermission(appContext, StringFog.decrypt(new byte[]{}, new byte[]{}))) {
            throw new RuntimeException(StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    public SharedPrefs getLoadControl() {
        return appDependencies;
    }

    /**
     * The lazy getters have no locking, so the create-once rule only holds when calls come from
     * one thread at a time.
     */
    @Override
    public EventDispatcher getCacheStore() {
        if (cacheProvider == null) {
            cacheProvider = new EventDispatcher(this);
        }
        return cacheProvider;
    }

    @Override
    public BackoffPolicy getPlayerListener() {
        if (bitmapPool == null) {
            bitmapPool = new RetryBackoff();
        }
        return bitmapPool;
    }

    @Override
    public Context getContext() {
        return appContext;
    }

    @Override
    public ActivityChecker getErrorHandler() {
        if (storage == null) {
            storage = new ManifestActivityFilter(appContext);
        }
        return storage;
    }

    @Override
    public InterstitialListener getAnalyticsCollector() {
        if (network == null) {
            network = new SampleRateProvider(this);
        }
        return network;
    }

    @Override
    public DeviceInfoCollector getRendererFactory() {
        if (diskCache == null) {
            diskCache = new DeviceInfoCollector(this);
        }
        return diskCache;
    }

    @Override
    public NetworkConfig getBandwidthMeter() {
        if (memoryCache == null) {
            memoryCache = new DefaultNetworkConfig();
        }
        return memoryCache;
    }

    @Override
    public SessionTokenHolder getTrackSelector() {
        if (connectivity == null) {
            // Calls getApplicationContext again on a context that is already the application
            // context.
            connectivity = new SessionTokenHolder(appContext.getApplicationContext());
        }
        return connectivity;
    }

    @Override
    public Prioritized getMediaSourceFactory() {
        if(keyStore == null){
            keyStore = new DefaultPrioritized();
        }
        return keyStore;
    }

    @Override
    public SessionReporter getClock() {
        if (imageDecoder == null) {
            imageDecoder = new SessionReporter(this);
        }
        return imageDecoder;
    }

    /** Uploads go to the address in the system property {@code unnamed.analytics.url}; waits follow the backoff. */
    @Override
    public DispatchConfig getConfig() {
        // The backoff is fetched once, and the anonymous DispatchConfig keeps using it. State
        // changes made by pause, resume, flush and reset show up in getPlayerListener's object and
        // in later getDelay results.
        final BackoffPolicy backoff = getPlayerListener();
        return new DispatchConfig() {
            @Override
            public void pause() {
                backoff.onSuccess();
            }

            @Override
            public void resume() {
                backoff.onFailure();
            }

            @Override
            public void flush() {
                backoff.reset();
            }

            @Override
            public long getDelay() {
                return backoff.getCurrentDelay();
            }

            @Override
            public String getUrl() {
                // The system property is read on every call, so changing it at run time changes
                // later uploads; the second argument is used when the property is unset.
                return System.getProperty(ANALYTICS_URL_PROPERTY, "http://localhost/");
            }

            @Override
            public void reset() {
                backoff.reset();
            }
        };
    }

    /** Events go out unless they are blocked or sampled out. */
    @Override
    public EventFilter getFilter() {
        // A method reference creates a new EventFilter on each call, which delegates to
        // EventBuilder2.shouldSend.
        return EventBuilder2::shouldSend;
    }

    @Override
    public RequestQueue getDataSourceFactory() {
        if(requestQueue == null){
            requestQueue = new DefaultRequestQueue(this);
        }
        return requestQueue;
    }



}
