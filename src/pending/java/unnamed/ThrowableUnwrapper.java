/*
 * Returns the throwable carried by a Failure.
 */
package unnamed;

public final class ThrowableUnwrapper {

  public static Throwable unwrapThrowable(Failure fmrFailure) {
    return fmrFailure.getThrowable();
  }
}
