/*
 * Runnable task bound to one view. run hands the task to SafeRunner2.runSafely, onRun applies
 * UiUtils.ye9 to the view, and onThrows passes failures to SafeRunner2.reportError.
 */
package unnamed;

import android.view.View;

import io.bidmachine.rendering.internal.l;
import io.bidmachine.rendering.utils.UiUtils;

public final class ViewUpdateTask implements l {
   public final View view;

   public ViewUpdateTask(View view) {
      this.view = view;
   }

   @Override
   public final void onRun() {
      UiUtils.ye9(this.view);
   }

   @Override
   public void onThrows(Throwable e) {
      SafeRunner2.reportError(this, e);
   }

   @Override
   public void run() {
      SafeRunner2.runSafely(this);
   }
}
