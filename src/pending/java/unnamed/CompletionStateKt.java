package unnamed;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class CompletionStateKt {
   public static final <T> Object recoverState(Object $this$recoverState, ResumeContext<?> _resumeContext) {
      Throwable exception = Result.exceptionOrNull_impl($this$recoverState);
      return exception == null ? $this$recoverState : new CompletedFailure(exception, false, 2, null);
   }

   public static final <T> Object toResult(Object $this$toResult, Continuation<? super T> _continuation) {
      Object result;
      if ($this$toResult instanceof CompletedFailure) {
         Result.Companion companion = Result.Companion;
         result = Result.constructor_impl(ResultKt.createFailure(((CompletedFailure) $this$toResult).cause));
      } else {
         Result.Companion companion = Result.Companion;
         result = Result.constructor_impl($this$toResult);
      }

      return result;
   }

   public static final <T> Object withOnCancellation(Object $this$withOnCancellation, Function1<? super Throwable, Unit> onCancellation) {
      Throwable exception = Result.exceptionOrNull_impl($this$withOnCancellation);
      return exception == null ? (onCancellation != null ? new CompletedWithCancellation($this$withOnCancellation, onCancellation) : $this$withOnCancellation) : new CompletedFailure(exception, false, 2, null);
   }

   public static Object withOnCancellation$default(Object state, Function1 onCancellation, int mask, Object marker) {
      if ((mask & 1) != 0) {
         onCancellation = null;
      }

      return withOnCancellation(state, onCancellation);
   }
}
