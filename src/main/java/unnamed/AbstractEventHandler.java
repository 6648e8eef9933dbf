/*
 * Base for handlers that pull pending events from a store, hand them to an uploader and react to
 * the upload outcome. tryProcess reads a batch from the settings store, marks the handler busy and
 * passes the batch to the EventUploader built in the constructor. The two list callbacks then
 * clear the busy flag and report the result back to the sink. The config and the store are fetched
 * lazily and cached on first use, and subclasses supply the JSON handling.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

abstract class AbstractEventHandler implements ListChangeListener {
    Context context;
    NetworkMonitor2 sink;
    AppContainer factory;
    boolean inProgress = false;
    boolean paused = false;
    private NetworkConfig database;
    private PendingItemStore settings;
    private EventUploader worker;

    AbstractEventHandler(Context context, NetworkMonitor2 metricsBridge) {
        this.context = context;
        sink = metricsBridge;
        // factory is taken from the shared AdManager host, so that host must be set up before any
        // handler is constructed.
        factory = AdManager.getSharedInstance().getHost();
        // Built last, once the other fields are set, and given this handler.
        worker = new EventUploader(this);
    }

    NetworkConfig getDatabase() {
        // Cached after the first call; if the factory returns null the field stays unset and the
        // next call asks again.
        if (database == null) {
            database = factory.getBandwidthMeter();
        }

        return database;
    }

    @Override
    public void onListChanged(List<BannerListener2> list) {
        // Both callbacks clear inProgress so tryProcess can start the next batch; they differ only
        // in enqueue versus dequeue, pause versus resume, and the true or false passed to
        // onConnectivityChanged.
        this.sink.enqueue(list);
        this.sink.pauseTracking();
        this.inProgress = false;
        this.paused = false;
        this.sink.onConnectivityChanged(true);
    }

    @Override
    public void onListChangedWithMessage(List<BannerListener2> list, String message) {
        this.sink.dequeue(list);
        this.sink.resumeTracking();
        this.inProgress = false;
        this.paused = false;
        this.sink.onConnectivityChanged(false);
    }

    abstract void handleJson(JSONObject json);

    public void resetInProgress() {
        // Clearing is idempotent; the check only skips a redundant write.
        if(this.inProgress) {
            this.inProgress = false;
        }

    }

    public PendingItemStore getSettings() {
        if(this.settings == null) {
            this.settings = this.sink.getSettings();
        }

        return this.settings;
    }

    void storeEvents(List<BannerListener2> list) {
        this.worker.upload(list);
    }

    /** 0 when the lane holds events to upload, else -1. */
    long nextDelay(int lane) {
        return getSettings().countByStatus(lane) > 0 ? 0 : -1;
    }

    /** Uploads a batch of the lane's events, if it holds any; tells whether it did. */
    boolean tryProcess(int lane) {
        List<BannerListener2> batch = getSettings().getItems(lane, getDatabase().getMaxPoolSize());
        // An empty batch leaves inProgress untouched, so a caller can poll again later.
        if (batch.isEmpty()) {
            return false;
        }
        // Set before handing off, so isInProgress reports busy until one of the list callbacks
        // clears it.
        inProgress = true;
        storeEvents(batch);
        return true;
    }

    boolean isInProgress() {
        return this.inProgress;
    }

    boolean isPaused() {
        return this.paused;
    }
}
