/*
 * A job that completes once, with either a value or an error. offerItem and offerError both go
 * through makeCompleting, and await suspends through awaitInternal. getValue reads the completed
 * state, and the constructor attaches the job to the given parent.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.Job;

final class SingleValueChannel<T> extends JobSupportBase implements ResultSink<T> {
   public SingleValueChannel(Job parentJob) {
      super(true);
      initParentJob(parentJob);
   }

   @Override
   public boolean offerError(Throwable error) {
      // The error is stored as CompletedExceptionally, and the boolean from makeCompleting is
      // returned as is.
      return makeCompleting(new CompletedExceptionally(error, false));
   }

   @Override
   public boolean offerItem(T value) {
      return makeCompleting(value);
   }

   @Override
   public boolean isAvailable() {
      // Always reports true, whatever the completion state.
      return true;
   }

   @Override
   public Object await(Continuation<? super T> uCont) {
      Object result = awaitInternal((Continuation) uCont);
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      return result;
   }

   @Override
   public T getValue() {
      return (T) getCompletedInternal();
   }
}
