/*
 * Resolves two class names once at class load, using a fixed string for each if the lookup throws,
 * and captures a frame from StackFrameFactory. recoverStackTrace hands back its argument as it is.
 */
package unnamed;

public final class ThrowableRecoveryKt {
   private static final StackTraceElement callerFrame = new StackFrameFactory().createFrame();
   private static final String baseContinuationName;
   private static final String recoveryClassName;

   static {
      // Each name falls back to a fixed string when it can't be resolved.
      String name;
      try {
         name = Class.forName("kotlin.coroutines.jvm.internal.BaseContinuationImpl").getCanonicalName();
      } catch (Throwable e) {
         name = "kotlin.coroutines.jvm.internal.BaseContinuationImpl";
      }
      baseContinuationName = name;
      String ownName;
      try {
         ownName = ThrowableRecoveryKt.class.getCanonicalName();
      } catch (Throwable e) {
         ownName = "kotlinx.coroutines.internal.StackTraceRecoveryKt";
      }
      recoveryClassName = ownName;
   }

   /**
    * Returns the same instance with its stack trace untouched, so callers get back exactly what
    * they passed.
    */
   public static final <E extends Throwable> E recoverStackTrace(final E exception) {
      return exception;
   }
}
