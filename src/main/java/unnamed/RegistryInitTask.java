/*
 * Runs network-registry setup as a LogSafeRunnable for a stored context, app key and callback.
 * run() delegates to LogSafeRunnableUtil.execute. onRun forwards the three values to
 * NetworkRegistry.c3s2Bzu1, and onThrows passes any error to LogSafeRunnableUtil.logError.
 */
package unnamed;

import android.content.Context;

import io.bidmachine.NetworkRegistry;
import io.bidmachine.NetworkRegistryCallback;
import io.bidmachine.internal.utils.LogSafeRunnable;

public final class RegistryInitTask implements LogSafeRunnable {
   public final Context context;
   public final String appKey;
   public final NetworkRegistryCallback callback;

   @Override
   public void run() {
      LogSafeRunnableUtil.execute(this);
   }

   @Override
   public final void onRun() {
      NetworkRegistry.c3s2Bzu1(this.context, this.appKey, this.callback);
   }

   @Override
   public void onThrows(Throwable th) throws Throwable {
      LogSafeRunnableUtil.logError(this, th);
   }

   public RegistryInitTask(Context context, String appKey, NetworkRegistryCallback callback) {
      this.context = context;
      this.appKey = appKey;
      this.callback = callback;
   }
}
