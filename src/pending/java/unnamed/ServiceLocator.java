package unnamed;

import android.content.Context;

import okhttp3.internal.connection.StringFog;

public class ServiceLocator implements ServiceRegistry {

    SharedPrefs appDependencies;
    Context appContext;

    DefaultKeyStorage keyStore;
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
        appContext = context.getApplicationContext();
        appDependencies = PrefsCache.getInstance(
                context,
                StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean isEnabled() {
        if (!PermissionChecker.hasPermission(appContext, StringFog.decrypt(new byte[]{}, new byte[]{}))) {
            throw new RuntimeException(StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    public SharedPrefs getLoadControl() {
        return appDependencies;
    }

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
            connectivity = new SessionTokenHolder(appContext.getApplicationContext());
        }
        return connectivity;
    }

    @Override
    public KeyStorage getMediaSourceFactory() {
        if(keyStore == null){
            keyStore = new DefaultKeyStorage();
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

    @Override
    public RequestQueue getDataSourceFactory() {
        if(requestQueue == null){
            requestQueue = new DefaultRequestQueue(this);
        }
        return requestQueue;
    }



}
