/*
 * Builds a synthetic stack frame whose class is _COROUTINE plus a label, with method "_" and the
 * file and line of the throwable's top frame.
 */
package unnamed;

public final class CoroutineStackTrace {
   private static final String coroutineMarker = "_COROUTINE";

   private static final StackTraceElement buildStackTraceElement(Throwable throwable, String label) {
      // Index 0 needs a non-empty stack trace; an empty one throws ArrayIndexOutOfBoundsException.
      StackTraceElement startStackTraceElement = throwable.getStackTrace()[0];
      // For the label BOUNDARY, the class name becomes _COROUTINE.BOUNDARY.
      return new StackTraceElement(coroutineMarker + "." + label, "_", startStackTraceElement.getFileName(), startStackTraceElement.getLineNumber());
   }

   public static final StackTraceElement createStackTrace(Throwable throwable, String label) {
      return buildStackTraceElement(throwable, label);
   }
}
