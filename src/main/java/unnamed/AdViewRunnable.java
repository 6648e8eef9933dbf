/*
 * Holds an ad view and a second object so AdView.Hin40u8 can be called with both later; run hands
 * this object to SafeRunner2.runSafely, and onThrows passes failures to SafeRunner2.reportError.
 */
package unnamed;

import io.bidmachine.rendering.ad.view.AdView;
import io.bidmachine.rendering.internal.l;
import io.bidmachine.rendering.internal.view.f;

public final class AdViewRunnable implements l {
   public final AdView adView;
   public final f viewContainer;

   public AdViewRunnable(AdView adView, f viewContainer) {
      this.adView = adView;
      this.viewContainer = viewContainer;
   }

   @Override
   public final void onRun() {
      AdView.Hin40u8(this.adView, this.viewContainer);
   }

   @Override
   public void onThrows(Throwable throwable) {
      SafeRunner2.reportError(this, throwable);
   }

   @Override
   public void run() {
      SafeRunner2.runSafely(this);
   }
}
