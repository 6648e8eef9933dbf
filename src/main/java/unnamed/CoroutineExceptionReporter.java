/*
 * Passes a coroutine exception to each CoroutineExceptionHandler from ServiceRegistry in turn,
 * stopping once one throws ExceptionSuccessfullyProcessed. If a handler fails, its throwable is
 * combined with the original and reported as uncaught, and the loop moves on. When no handler
 * stops the loop, the context is attached as a suppressed diagnostic and the exception is reported
 * as uncaught.
 */
package unnamed;

import java.util.Iterator;

import kotlin.ExceptionsKt;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.internal.DiagnosticCoroutineContextException;
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed;

public final class CoroutineExceptionReporter {
   public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
      Iterator iterator = ServiceRegistry.getServices().iterator();

      while(iterator.hasNext()) {
         CoroutineExceptionHandler handler = (CoroutineExceptionHandler)iterator.next();

         try {
            // Never runs; it only lets the checked ExceptionSuccessfullyProcessed be caught below.
            if (false) {
               throw (ExceptionSuccessfullyProcessed) null;
            }
            handler.handleException(context, exception);
         } catch (ExceptionSuccessfullyProcessed processed) {
            return;
         } catch (Throwable thrown) {
            Throwable cause = UncaughtExceptionHandler.combine(exception, thrown);
            ServiceRegistry.reportUncaught(cause);
         }
      }

      try {
         ExceptionsKt.addSuppressed(exception, new DiagnosticCoroutineContextException(context));
      } catch (Throwable ignored) {
      }

      ServiceRegistry.reportUncaught(exception);
   }
}
