package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class Executors2 {
  private static final Executor mainThreadExecutor =
      new Executor() {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
          mainHandler.post(command);
        }
      };
  private static final Executor directExecutor =
      new Executor() {
        @Override
        public void execute(@NonNull Runnable runnable) {
          runnable.run();
        }
      };

  /**
   * Returns a static {@link Executor} that runs its command using a {@link Handler} on the main
   * thread.
   */
  public static Executor getMainThreadExecutor() {
    return mainThreadExecutor;
  }

  /** Returns a static {@link Executor} that runs its command immediately on the calling thread. */
  public static Executor getDirectExecutor() {
    return directExecutor;
  }
}
