/*
 * A ResumableContinuation whose shouldCancelParent returns true for a ChildCancelledException
 * without running cancelImpl. Any other cause goes to cancelImpl, and its result is returned.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.flow.internal.ChildCancelledException;

final class ChildCancelAwareJob<T> extends ResumableContinuation<T> {
   @Override
   public boolean shouldCancelParent(Throwable cause) {
      if (cause instanceof ChildCancelledException) {
         return true;
      }
      return cancelImpl(cause);
   }

   public ChildCancelAwareJob(CoroutineContext context, Continuation<? super T> uCont) {
      super(context, uCont);
   }
}
