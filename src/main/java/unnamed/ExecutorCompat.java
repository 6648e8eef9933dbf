package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Calls {@code setRemoveOnCancelPolicy} reflectively where it is available.
 *
 */
public final class ExecutorCompat {
  private static final Method setRemoveOnCancelPolicyMethod;

  static {
    Method method = null;
    try {
      method = ScheduledThreadPoolExecutor.class.getMethod("setRemoveOnCancelPolicy", Boolean.TYPE);
    } catch (Throwable e) {
      // Not available on this runtime.
    }
    setRemoveOnCancelPolicyMethod = method;
  }

  /**
   * Tries to call {@code setRemoveOnCancelPolicy(true)} on the given {@code executor} object. The
   * invocation will succeed if {@code executor} is an instance of {@link
   * java.util.concurrent.ScheduledThreadPoolExecutor} and the {@code setRemoveOnCancelPolicy()}
   * method is available.
   *
   * @param executor the {@link Executor} used to invoke the {@code setRemoveOnCancelPolicy()}
   *     method on
   * @return {@code true} if the call succeeded, {@code false} otherwise
   */
  public static final boolean trySetRemoveOnCancelPolicy(Executor executor) {
    try {
      ScheduledThreadPoolExecutor executorForCall =
          executor instanceof ScheduledThreadPoolExecutor
              ? (ScheduledThreadPoolExecutor) executor
              : null;
      if (executorForCall == null) {
        return false;
      } else {
        if (setRemoveOnCancelPolicyMethod == null) {
          return false;
        } else {
          setRemoveOnCancelPolicyMethod.invoke(executorForCall, Boolean.TRUE);
          return true;
        }
      }
    } catch (Throwable e) {
      return false;
    }
  }

}
