/*
 * A cancel handler that disposes the wrapped handle on cancellation and ignores the cause; invoke
 * routes the function-style call to onCancel and returns Unit.
 */
package unnamed;

import kotlin.Unit;

import kotlinx.coroutines.DisposableHandle;

final class DisposeOnCancel extends CancelHandler2 {
   private final DisposableHandle disposable;

   public DisposeOnCancel(DisposableHandle disposable) {
      this.disposable = disposable;
   }

   @Override
   public void onCancel(Throwable cause) {
      this.disposable.dispose();
   }

   @Override
   public Object invoke(Object cause) {
      this.onCancel((Throwable)cause);
      return Unit.INSTANCE;
   }

   @Override
   public String toString() {
      return "DisposeOnCancel[" + this.disposable + ']';
   }
}
