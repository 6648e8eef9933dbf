/*
 * Exposes an error code as an untyped object for callers to inspect.
 */
package unnamed;

public interface ErrorCodeProvider {
    Object getErrorCode();
}
