package unnamed;

import android.content.Context;

public interface AppContainer {

    SessionReporter getClock();

    InterstitialListener getAnalyticsCollector();

    Prioritized getMediaSourceFactory();

    Context getContext();

    DataSourceFactory getDataSourceFactory();

    ActivityChecker getErrorHandler();

    PlayerListener getPlayerListener();

    SharedPrefs getLoadControl();

    boolean isEnabled();

    NetworkConfig getBandwidthMeter();

    SessionTokenHolder getTrackSelector();

    AppConfig getRendererFactory();

    EventDispatcher getCacheStore();
}
