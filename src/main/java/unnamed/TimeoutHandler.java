/*
 * Runs a Handler on its own started HandlerThread. Message type 1 is a repeating 30-second timer
 * that runs pendingTask on each tick. Other message types carry a Task that is executed when
 * delivered.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import okhttp3.internal.connection.StringFog;

class TimeoutHandler extends Handler {
  /**
   * 30 seconds, which is 30000 ms.
   */
  static final long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(30);
  private Runnable pendingTask;

  private TimeoutHandler(final Looper looper) {
    super(looper);
    pendingTask = null;
  }

  private void rescheduleTimeout() {
    Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}),
        StringFog.decrypt(new byte[]{}, new byte[]{}));
    // Removing the pending timer first keeps at most one type-1 message queued, so repeated calls
    // restart the countdown instead of stacking ticks.
    cancelMessages(1);
    final Message msg = obtainMessage(1);
    sendMessageDelayed(msg, TIMEOUT_MS);
  }

  static TimeoutHandler create() {
    final HandlerThread handlerThread = new HandlerThread(HandlerThread.class.getSimpleName(),
        1);
    // The thread must be started before getLooper, or no looper would exist to return.
    handlerThread.start();
    return new TimeoutHandler(handlerThread.getLooper());
  }

  /**
   * The time argument is used as a delay from now, and any queued message of the same type is
   * replaced.
   */
  private void scheduleTask(final int messageType, final long timestampUtcMs, final Task task) {
    cancelMessages(messageType);
    final Message m = obtainMessage(messageType);
    m.obj = task;
    sendMessageDelayed(m, timestampUtcMs);
  }

  @Override
  public void handleMessage(final Message msg) {
    super.handleMessage(msg);
    if (msg.what == 1) {
      // The next tick is queued before the task runs, so the timer keeps going even if the task
      // throws.
      rescheduleTimeout();
      if (pendingTask != null) {
        pendingTask.run();
      }
    } else if (msg.obj instanceof Task) {
      final Task task = ((Task) msg.obj);
      task.execute();
    }
  }

  protected void setTimeoutTask(final Runnable task) {
    pendingTask = task;
    rescheduleTimeout();
  }

  void cancelMessages(final int messageType) {
    removeMessages(messageType);
  }

  /**
   * The priority becomes the message type and the delay is fixed at 10000 ms, so a second post
   * with the same value replaces one that has not yet run.
   */
  void postTask(final int priority, final Task task) {
    scheduleTask(priority, 10000,
        task);
  }

  interface Task {
    void execute();
  }
}
