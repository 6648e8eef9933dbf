/*
 * Converts between kotlin Result values and the completion-state objects kotlinx.coroutines
 * stores. A failed Result becomes CompletedExceptionally, a CompletedExceptionally becomes a
 * failed Result again, and any other value passes through unchanged. withOnCancellation also pairs
 * a successful value with its cancellation handler, and its $default form applies Kotlin's
 * default-argument mask.
 */
package unnamed;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CompletedWithCancellation;

public final class CompletionStateKt {
   /**
    * The continuation argument is unused; only a Result.Failure is unwrapped to its exception, and
    * a success value is returned as is.
    */
   public static final <T> Object recoverState(Object $this$recoverState, CancellableContinuation<?> _resumeContext) {
      Throwable exception = $this$recoverState instanceof Result.Failure ? ((Result.Failure) $this$recoverState).exception : null;
      return exception == null ? $this$recoverState : new CompletedExceptionally(exception, false);
   }

   public static final <T> Object toResult(Object $this$toResult, Continuation<? super T> _continuation) {
      Object result;
      if ($this$toResult instanceof CompletedExceptionally) {
         Result.Companion companion = Result.Companion;
         // Rebuilds a failed Result from the stored cause, so the caller sees the same exception
         // again.
         result = ResultKt.createFailure(((CompletedExceptionally) $this$toResult).cause);
      } else {
         Result.Companion companion = Result.Companion;
         // A successful Result is represented by the raw value itself, so nothing needs wrapping.
         result = $this$toResult;
      }

      return result;
   }

   public static final <T> Object withOnCancellation(Object $this$withOnCancellation, Function1<? super Throwable, Unit> onCancellation) {
      Throwable exception = $this$withOnCancellation instanceof Result.Failure ? ((Result.Failure) $this$withOnCancellation).exception : null;
      // A null handler means nothing must run on cancellation, so the value is returned without
      // the CompletedWithCancellation wrapper.
      return exception == null ? (onCancellation != null ? new CompletedWithCancellation($this$withOnCancellation, onCancellation) : $this$withOnCancellation) : new CompletedExceptionally(exception, false);
   }

   public static Object withOnCancellation$default(Object state, Function1 onCancellation, int mask, Object marker) {
      // Bit 0 of mask set means the caller left out onCancellation, so it defaults to null.
      if ((mask & 1) != 0) {
         onCancellation = null;
      }

      return withOnCancellation(state, onCancellation);
   }
}
