/*
 * Holds a Handler bound to the main looper and three collaborators set at construction. The shown
 * code declares no method that uses any of them.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadDispatcher {
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final ResourceCache callbacks;
  private final BitmapPool scheduler;
  private final DispatchClock clock;

  public MainThreadDispatcher(ResourceCache callbacks, BitmapPool scheduler, DispatchClock clock) {
    this.callbacks = callbacks;
    this.scheduler = scheduler;
    this.clock = clock;
  }
}
