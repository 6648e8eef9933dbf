/*
 * Sends analytics reports built on the shared AdManager and tells registered listeners about them.
 * Every report goes through sendRequest, which starts an event, adds the installer package and the
 * channel, commits it and returns it. Most report methods then notify each listener before ending
 * the event, so listeners see a committed event that has not yet ended. Construction sends one
 * report at once and schedules a one-off check 200 ms later; that check sends a periodic report
 * only when UsageCounter's consumeFirstLaunch returns true.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import okhttp3.internal.connection.StringFog;

public class SessionReporter {
    private AppContainer contextHolder;
    private Handler handler;
    private List<AdListener> listeners;
    private boolean initialized = false;
    private int intervalMillis = 28800000;
    private Runnable checkRunnable = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            // Drops any other pending post of this runnable so that the check runs once per
            // posting.
            SessionReporter.this.handler.removeCallbacks(this);
            if (UsageCounter.getInstance(SessionReporter.this.contextHolder.getContext(), System.currentTimeMillis()).consumeFirstLaunch()) {
                SessionReporter.this.reportPeriodic();
            }
        }
    };

    public SessionReporter(AppContainer appContainer) {
        this.contextHolder = appContainer;
        ArrayList arrayList = new ArrayList();
        this.listeners = arrayList;
        arrayList.add(new FirebaseEventLogger(this.contextHolder.getContext()));
        // A no-argument Handler binds to the current thread's Looper, so construction must happen
        // on a thread that has one.
        this.handler = new Handler();
        this.handler.postDelayed(this.checkRunnable, 200L);
        if (!this.initialized) {
            sendRequest(StringFog.decrypt(new byte[0], new byte[0])).end();
            this.initialized = true;
        }
    }

    private AnalyticsEvent createRequest(String str) {
        AdManager sharedInstance = AdManager.getSharedInstance();
        if (sharedInstance == null) {
            // Creates the shared AdManager from the app context when none exists yet.
            sharedInstance = AdManager.initWithContext(this.contextHolder.getContext());
        }
        return sharedInstance.requestMrec(str);
    }

    private AnalyticsEvent sendRequest(String str) {
        AnalyticsEvent createRequest = createRequest(str);
        createRequest.start();
        // Parameters are added after start and before commit, and the event is returned before end
        // so callers can notify listeners first.
        createRequest.addParam(StringFog.decrypt(new byte[0], new byte[0]), getInstallerPackage(this.contextHolder.getContext()));
        createRequest.addParam(ParamKeys.CHANNEL, CoreFacade.INSTANCE.getChannel());
        createRequest.commit();
        return createRequest;
    }

    private void dispatchToListeners(AnalyticsEvent analyticsEvent) {
        List<AdListener> list = this.listeners;
        if (list != null) {
            for (AdListener adListener : list) {
                if (adListener != null) {
                    adListener.onClosed(analyticsEvent);
                }
            }
        }
    }

    /** Sends the session's opening report again, as the facts it carries have changed. */
    public void refresh() {
        // Unlike the other report methods, this one tells no listener of the report.
        sendRequest(StringFog.decrypt(new byte[0], new byte[0])).end();
    }

    public void reportInstall() {
        AnalyticsEvent sendRequest = sendRequest(StringFog.decrypt(new byte[0], new byte[0]));
        dispatchToListeners(sendRequest);
        sendRequest.end();
    }

    public void reportSession() {
        AnalyticsEvent sendRequest = sendRequest(StringFog.decrypt(new byte[0], new byte[0]));
        List<AdListener> list = this.listeners;
        if (list != null) {
            for (AdListener adListener : list) {
                if (adListener != null) {
                    adListener.onClosed(sendRequest);
                }
            }
        }
        sendRequest.end();
    }

    void reportPeriodic() {
        AnalyticsEvent sendRequest = sendRequest(StringFog.decrypt(new byte[0], new byte[0]));
        List<AdListener> list = this.listeners;
        if (list != null) {
            for (AdListener adListener : list) {
                if (adListener != null) {
                    // This is the only report that calls onOpened; the others call onClosed.
                    adListener.onOpened(sendRequest);
                }
            }
        }
        sendRequest.end();
    }

    public void reportStart() {
        AnalyticsEvent sendRequest = sendRequest(StringFog.decrypt(new byte[0], new byte[0]));
        dispatchToListeners(sendRequest);
        sendRequest.end();
    }

    public void reportStop() {
        AnalyticsEvent sendRequest = sendRequest(StringFog.decrypt(new byte[0], new byte[0]));
        dispatchToListeners(sendRequest);
        sendRequest.end();
    }

    private String getInstallerPackage(Context context) {
        String str = "";
        try {
            // Appending "" turns a null installer into the text "null"; an exception leaves str at
            // its initial "".
            str = context.getPackageManager().getInstallerPackageName(context.getPackageName()) + "";
        } catch (Exception unused) {
        }
        return str;
    }
}
