/*
 * Moves analytics work onto a looper through numbered message types. Helper senders put the
 * message type and payload on a Message. handleMessage then looks up the NetworkMonitor2 from a
 * weak reference and routes each type to a reporter or settings call. Types 11 to 14 go instead to
 * the session object carried in the message.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.internal.connection.StringFog;

import org.json.JSONObject;

public class WeakCallbackHandler extends Handler {
  /**
   * Held weakly so the queue does not keep the monitor alive; once it is collected, incoming
   * messages are dropped.
   */
  private WeakReference<NetworkMonitor2> listenerRef;

  WeakCallbackHandler(final NetworkMonitor2 analyticsOpReporter, final Looper looper) {
    super(looper);
    listenerRef = new WeakReference<>(analyticsOpReporter);
  }

  // Routes messages 11-14 to the session object carried in msg.obj.
  private void dispatchLogMessage(final Message msg) {
    // Without a target object there is nothing to notify.
    if (msg == null || msg.obj == null) {
      return;
    }
    // Type 11 calls an instance onStart; types 13, 12 and 14 call static onClose, onSkip and
    // onActivityResumed. Objects of any other class are ignored.
    if (msg.what == 11) {
      if (msg.obj instanceof AnalyticsEvent) {
        ((AnalyticsEvent) msg.obj).onStart();
      } else if (msg.obj instanceof AnalyticsLogger) {
        ((AnalyticsLogger) msg.obj).onStart();
      } else if (msg.obj instanceof AdSession) {
        ((AdSession) msg.obj).onStart();
      }
    } else if (msg.what == 13) {
      if (msg.obj instanceof AnalyticsEvent) {
        AnalyticsEvent.onClose((AnalyticsEvent) msg.obj);
      } else if (msg.obj instanceof AnalyticsLogger) {
        AnalyticsLogger.onClose((AnalyticsLogger) msg.obj);
      } else if (msg.obj instanceof AdSession) {
        AdSession.onClose((AdSession) msg.obj);
      }
    } else if (msg.what == 12) {
      if (msg.obj instanceof AnalyticsEvent) {
        AnalyticsEvent.onSkip((AnalyticsEvent) msg.obj);
      } else if (msg.obj instanceof AnalyticsLogger) {
        AnalyticsLogger.onSkip((AnalyticsLogger) msg.obj);
      } else if (msg.obj instanceof AdSession) {
        AdSession.onSkip((AdSession) msg.obj);
      }
    } else if (msg.what == 14) {
      if (msg.obj instanceof AnalyticsEvent) {
        AnalyticsEvent.onActivityResumed((AnalyticsEvent) msg.obj);
      } else if (msg.obj instanceof AnalyticsLogger) {
        AnalyticsLogger.onActivityResumed((AnalyticsLogger) msg.obj);
      } else if (msg.obj instanceof AdSession) {
        AdSession.onActivityResumed((AdSession) msg.obj);
      }
    }
  }

  void queueEvents(final List<BannerListener2> states) {
    // A null or empty list sends nothing, so retryAll under type 8 never sees an empty batch.
    if (states == null || states.size() == 0) {
      return;
    }

    final Message msg = Message.obtain();
    msg.what = 8;
    msg.obj = states;
    sendMessage(msg);
  }

  /**
   * Type 10 makes the monitor run scheduleNext.
   */
  void requestFlush() {
    final Message msg = Message.obtain();
    msg.what = 10;
    sendMessage(msg);
  }

  /**
   * Type 1 reaches the reporter with code 0.
   */
  void sendFirstReport(final JSONObject json) {
    final Message msg = Message.obtain();
    msg.what = 1;
    msg.obj = json;
    sendMessage(msg);
  }

  /**
   * Type 2 maps to code 3, not 2.
   */
  void sendSecondReport(final JSONObject json) {
    final Message msg = Message.obtain();
    msg.what = 2;
    msg.obj = json;
    sendMessage(msg);
  }

  @Override
  public void handleMessage(final Message msg) {
    // The base Handler method does nothing, so this call adds no behavior.
    super.handleMessage(msg);
    final NetworkMonitor2 analyticsOpReporter = listenerRef.get();
    if (analyticsOpReporter == null) {
      return;
    }
    // A message type that matches no branch is ignored.
    if (msg.what == 10) {
      analyticsOpReporter.scheduleNext();
    } else if (msg.what == 9) {
      // arg1 carries the report type set in scheduleDelayedFlush.
      analyticsOpReporter.checkTracker(msg.arg1);
    } else if (msg.what == 1) {
      analyticsOpReporter.handleMessage(0, (JSONObject) msg.obj);
    } else if (msg.what == 2) {
      analyticsOpReporter.handleMessage(3, (JSONObject) msg.obj);
    } else if (msg.what == 3) {
      analyticsOpReporter.handleMessage(2, (JSONObject) msg.obj);
    } else if (msg.what == 4) {
      // Type 4 reads one long from the message bundle and stores it as the settings timestamp.
      analyticsOpReporter.getSettings().setTimestamp(
              msg.getData().getLong(StringFog.decrypt(new byte[]{}, new byte[]{}))
      );
    } else if (msg.what == 6) {
      // The cast is unchecked, so obj must really be a list of BannerListener2, or a
      // ClassCastException is thrown on the looper thread when an element is used.
      analyticsOpReporter.getSettings().removeAll((List<BannerListener2>) msg.obj);
    } else if (msg.what == 7) {
      analyticsOpReporter.getSettings().add(((BannerListener2) msg.obj).getType(), ((BannerListener2) msg.obj).getJson());
    } else if (msg.what == 5) {
      // Type 5 expects a long array of ids in obj.
      analyticsOpReporter.getSettings().removeByIds((long[]) msg.obj);
    } else if (msg.what == 8) {
      analyticsOpReporter.getSettings().retryAll((List<BannerListener2>) msg.obj);
    } else if (msg.what == 11
            || msg.what == 12
            || msg.what == 13
            || msg.what == 14) {
      dispatchLogMessage(msg);
    }
  }

  /**
   * Type 3 maps to code 2, the reverse of type 2.
   */
  void sendThirdReport(final JSONObject json) {
    final Message msg = Message.obtain();
    msg.what = 3;
    msg.obj = json;
    sendMessage(msg);
  }

  void queueDeferredEvents(final List<BannerListener2> states) {
    // Same empty-list rule as queueEvents, but type 6 removes the entries instead of retrying
    // them.
    if (states == null || states.size() == 0) {
      return;
    }
    final Message msg = Message.obtain();
    msg.what = 6;
    msg.obj = states;
    sendMessage(msg);
  }

  void scheduleDelayedFlush(final int sendReportType, final long delay) {
    // Clearing earlier type-9 messages leaves only the latest flush pending; for example, calls
    // with delays 5000 then 1000 end in one flush after 1000 ms.
    removeMessages(9);
    // A negative delay is clamped to zero, so -500 gives a flush queued for immediate delivery.
    long timeout = Math.max(Long.valueOf(0), delay);
    final Message msg = Message.obtain();
    msg.what = 9;
    msg.arg1 = sendReportType;
    sendMessageDelayed(msg, timeout);
  }
}
