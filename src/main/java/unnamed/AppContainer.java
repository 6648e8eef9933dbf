/*
 * Interface that hands out a set of shared collaborators, plus a Context, a configuration object,
 * a filter and an enabled flag. Callers should go by the returned types rather than the getter
 * names.
 */
package unnamed;

import android.content.Context;

public interface AppContainer {

    SessionReporter getClock();

    InterstitialListener getAnalyticsCollector();

    Prioritized getMediaSourceFactory();

    Context getContext();

    RequestQueue getDataSourceFactory();

    ActivityChecker getErrorHandler();

    BackoffPolicy getPlayerListener();

    SharedPrefs getLoadControl();

    boolean isEnabled();

    NetworkConfig getBandwidthMeter();

    SessionTokenHolder getTrackSelector();

    AppConfig getRendererFactory();

    EventDispatcher getCacheStore();

    DispatchConfig getConfig();

    EventFilter getFilter();
}
