/*
 * Singleton that takes events, hands their JSON to a handler on its own thread, and decides when
 * each of three trackers is flushed. dispatch picks a report kind from the event's priority,
 * handleMessage gives JSON to a tracker chosen by message code, and scheduleNext picks the next
 * tracker and schedules a delayed flush keyed by that tracker's hashCode, which checkTracker
 * matches later. A broadcast receiver registered in the constructor keeps the connected flag;
 * while it is false, scheduleNext does nothing. Collaborators and trackers are created lazily on
 * first use.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.HandlerThread;

import java.util.Arrays;
import java.util.List;

import okhttp3.internal.connection.StringFog;

import org.json.JSONObject;

/**
 * Event Dispatcher with network monitoring and queue management
 */

public class NetworkMonitor2 {
    // Singleton instance
    private static NetworkMonitor2 instance;
    
    // Application context
    private Context appContext;
    
    /**
     * Starts false and is set only by the receiver, so scheduleNext does nothing until a broadcast
     * reports a connection.
     */
    private boolean connected;
    /**
     * Read once in the constructor and passed on when the pending item store is created.
     */
    private boolean metered = false;
    private long lastChangeTime = 0;
    private PendingItemStore settings;
    /**
     * Types whose JSON context value appears here get a delayed flush in handleMessage instead of
     * an immediate one; the list starts empty.
     */
    private List<String> delayedTypes = Arrays.asList(new String[]{});
    
    /**
     * Created on first getHandler call together with its own thread, see createHandler.
     */
    private WeakCallbackHandler handler;
    private Prioritized policy;
    private EventFilter filter;
    private DispatchConfig config;
    
    // Tracker modules
    private PrimaryEventHandler primaryTracker;
    private TertiaryEventHandler tertiaryTracker;
    private SecondaryEventHandler secondaryTracker;
    
    /**
     * The application context is kept rather than the given one, and the receiver is registered on
     * it at once, so it stays registered for the life of the singleton.
     */
    private NetworkMonitor2(Context ctx) {
        appContext = ctx.getApplicationContext();
        metered = DeviceIdentifier.isMetered(appContext);
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringFog.decrypt(new byte[]{},
                new byte[]{}));
        appContext.registerReceiver(connectivityReceiver, filter);
    }
    
    private WeakCallbackHandler createHandler() {
        // The thread is started before getLooper, which returns null for a thread that is not
        // alive yet.
        HandlerThread thread = new HandlerThread(HandlerThread.class.getName() + hashCode(), 1);
        thread.start();
        return new WeakCallbackHandler(this, thread.getLooper());
    }
    
    // Getters with lazy initialization
    public WeakCallbackHandler getHandler() {
        if (handler == null) {
            handler = createHandler();
        }
        return handler;
    }
    
    private Prioritized getPolicy() {
        // If the host gives no factory, the default policy is used, so dispatch always has a
        // policy to ask.
        if (policy == null) {
            policy = AdManager.getSharedInstance().getHost().getMediaSourceFactory();
        }
        if (policy == null) {
            policy = new DefaultPrioritized();
        }
        return policy;
    }
    
    public PendingItemStore getSettings() {
        if (settings == null) {
            settings = PendingItemStore.getInstance(appContext, metered);
        }
        return settings;
    }
    
    private EventFilter getFilter() {
        if (filter == null) {
            // May stay null; shouldHandle then lets every event through.
            filter = AdManager.getSharedInstance().getHost().getFilter();
        }
        return filter;
    }
    
    private DispatchConfig getConfig() {
        if (config == null) {
            config = AdManager.getSharedInstance().getHost().getConfig();
        }
        return config;
    }
    
    // Tracker getters with lazy init
    private PrimaryEventHandler getPrimaryTracker() {
        if (primaryTracker == null) {
            primaryTracker = new PrimaryEventHandler(appContext, this);
        }
        return primaryTracker;
    }
    
    private TertiaryEventHandler getTertiaryTracker() {
        if (tertiaryTracker == null) {
            tertiaryTracker = new TertiaryEventHandler(appContext, this);
        }
        return tertiaryTracker;
    }
    
    private SecondaryEventHandler getSecondaryTracker() {
        if (secondaryTracker == null) {
            secondaryTracker = new SecondaryEventHandler(appContext, this);
        }
        return secondaryTracker;
    }
    
    public static NetworkMonitor2 peekInstance() {
        return instance;
    }
    
    /**
     * Double-checked creation: only the first caller's context is used, and later contexts are
     * ignored.
     */
    public static NetworkMonitor2 getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkMonitor2.class) {
                if (instance == null) {
                    instance = new NetworkMonitor2(context);
                }
            }
        }
        return instance;
    }
    
    /**
     * Rejects a null event; a missing filter accepts everything. The filter is looked up once here
     * because the field, not the getter, is read next.
     */
    private boolean shouldHandle(EventBuilder2 builder) {
        if (builder == null) return false;
        if (filter == null) {
            getFilter();
        }
        return filter == null || filter.accepts(builder);
    }
    
    void pauseTracking() {
        if (getConfig() != null) {
            getConfig().pause();
        }
    }
    
    public void dispatch(EventBuilder2 builder) {
        if (builder == null) return;
        
        // Priority 3 sends a second report, 2 a third report, and 0 or any other value, for
        // example 1, a first report.
        switch (getPolicy().priorityOf(builder)) {
            case 3:
                dispatchUpdate(builder);
                break;
            case 0:
            default:
                dispatchAdd(builder);
                break;
            case 2:
                dispatchClear(builder);
                break;
        }
    }
    
    /**
     * Deferred and immediate queueing of listener lists both go through the same handler.
     */
    void enqueue(List<BannerListener2> listeners) {
        getHandler().queueDeferredEvents(listeners);
    }
    
    /**
     * Hands the event's JSON to the handler as a first report, if the filter accepts it.
     * @param builder the event
     */
    public void dispatchAdd(EventBuilder2 builder) {
        if (shouldHandle(builder)) {
            getHandler().sendFirstReport(builder.toJson());
        }
    }
    
    void dequeue(List<BannerListener2> listeners) {
        getHandler().queueEvents(listeners);
    }
    
    /**
     * Hands the event's JSON to the handler as a second report, if the filter accepts it.
     * @param builder the event
     */
    public void dispatchUpdate(EventBuilder2 builder) {
        if (shouldHandle(builder)) {
            getHandler().sendSecondReport(builder.toJson());
        }
    }
    
    void resumeTracking() {
        if (getConfig() != null) {
            getConfig().resume();
        }
    }
    
    /**
     * Only a connect updates lastChangeTime; a flush is requested either way.
     */
    void onConnectivityChanged(boolean connected) {
        if (connected) {
            lastChangeTime = System.currentTimeMillis();
        }
        refresh();
    }
    
    void handleMessage(int message, JSONObject json) {
        AbstractEventHandler integrityImpl;
        // Returns before any tracker is created when there is no JSON.
        if (json == null) return;
        
        // Select appropriate tracker based on request type
        if (message == 3) {
            integrityImpl = getPrimaryTracker();
        } else if (message == 2) {
            integrityImpl = getTertiaryTracker();
        } else {
            integrityImpl = getSecondaryTracker();
        }
        
        // Process the request
        integrityImpl.handleJson(json);
        
        // Listed types are flushed after a delay, all others right away
        String context = json.optString(StringFog.decrypt(new byte[]{},
                new byte[]{}));
        if (delayedTypes.contains(context)) {
            long delay = 0;
            if (getConfig() != null) {
                delay = getConfig().getDelay();
            }
            // A fixed second is added to the configured delay; a delay of 500 gives a flush 1500
            // ms later. The tracker's hashCode is the token that checkTracker compares.
            long waiting = delay + 1000;
            Logger2.log(AdManager.tag, StringFog.decrypt(new byte[]{},
                    new byte[]{}) + waiting + StringFog.decrypt(new byte[]{},
                    new byte[]{}) + delay);
            getHandler().scheduleDelayedFlush(integrityImpl.hashCode(), waiting);
        } else {
            refresh();
        }
    }
    
    /**
     * Picks at most one tracker to flush next, trying primary, then secondary, then tertiary, and
     * marks it in progress while clearing the others.
     */
    void scheduleNext() {
        if (!connected) return;
        
        PrimaryEventHandler tracker1 = getPrimaryTracker();
        // One paused tracker blocks scheduling for all three.
        if (tracker1.isPaused()) return;
        
        SecondaryEventHandler tracker2 = getSecondaryTracker();
        if (tracker2.isPaused()) return;
        
        TertiaryEventHandler tracker3 = getTertiaryTracker();
        if (tracker3.isPaused()) return;
        
        AbstractEventHandler tracker = null;
        
        // While the primary is in progress nothing else is scheduled, even if the others have
        // work.
        if (tracker1.isInProgress()) {
            return;
        }
        
        long best = tracker1.nextDelay();
        
        // A negative nextDelay means the tracker has nothing due; the first tracker with a value
        // of zero or more wins.
        if (best >= 0) {
            tracker2.resetInProgress();
            tracker3.resetInProgress();
            tracker = tracker1;
            tracker1.inProgress = true;
        } else {
            best = tracker2.nextDelay();
            if (best >= 0) {
                if (tracker2.isInProgress()) {
                    return;
                }
                tracker = tracker2;
                tracker3.resetInProgress();
                tracker1.resetInProgress();
                tracker2.inProgress = true;
            } else {
                best = tracker3.nextDelay();
                if (best >= 0) {
                    if (tracker3.isInProgress()) {
                        return;
                    }
                    tracker = tracker3;
                    tracker2.resetInProgress();
                    tracker1.resetInProgress();
                    tracker3.inProgress = true;
                }
            }
        }
        
        // tracker is set whenever best is zero or more, since each branch that sets best returns
        // or assigns it. A best of 2000 with a delay of 500 schedules at 2500.
        if (best >= 0) {
            long delay = 0;
            if (getConfig() != null) {
                delay = getConfig().getDelay();
            }
            long futureTime = best + delay;
            getHandler().scheduleDelayedFlush(tracker.hashCode(), futureTime);
        }
    }
    
    /**
     * The message is compared with each tracker's hashCode, the token used by
     * scheduleDelayedFlush. A match whose tryProcess returns true ends here; otherwise a general
     * flush is requested.
     */
    void checkTracker(int message) {
        if (getPrimaryTracker().hashCode() == message && getPrimaryTracker().tryProcess()) {
            return;
        }
        if (getTertiaryTracker().hashCode() == message && getTertiaryTracker().tryProcess()) {
            return;
        }
        if (getSecondaryTracker().hashCode() == message && getSecondaryTracker().tryProcess()) {
            return;
        }
        refresh();
    }
    
    void flushConfig() {
        if (getConfig() != null) {
            getConfig().flush();
        }
    }
    
    /**
     * Hands the event's JSON to the handler as a third report, if the filter accepts it.
     * @param builder the event
     */
    public void dispatchClear(EventBuilder2 builder) {
        if (shouldHandle(builder)) {
            getHandler().sendThirdReport(builder.toJson());
        }
    }
    
    public void refresh() {
        getHandler().requestFlush();
    }
    
    /**
     * Reacts only to the action registered in the constructor; other intents are ignored.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && StringFog.decrypt(new byte[]{}, new byte[]{})
                    .equals(intent.getAction())) {
                // On disconnect, in-progress marks are cleared on the trackers that already exist,
                // read through the fields so that none are created, which lets scheduleNext choose
                // again after reconnecting.
                if (!NetworkUtils.isNetworkConnected(context)) {
                    NetworkMonitor2.this.connected = false;
                    if (NetworkMonitor2.this.primaryTracker != null) {
                        NetworkMonitor2.this.primaryTracker.resetInProgress();
                    }
                    if (NetworkMonitor2.this.secondaryTracker != null) {
                        NetworkMonitor2.this.secondaryTracker.resetInProgress();
                    }
                    if (NetworkMonitor2.this.tertiaryTracker != null) {
                        NetworkMonitor2.this.tertiaryTracker.resetInProgress();
                    }
                    return;
                }
                // On connect, the config is flushed before a handler flush is requested.
                NetworkMonitor2.this.connected = true;
                NetworkMonitor2.this.flushConfig();
                NetworkMonitor2.this.refresh();
            }
        }
    };
}
