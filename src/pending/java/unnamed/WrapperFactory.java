package unnamed;

/**
 * Creates implementations of {@link CompletableTaskHandle}.
 */
public final class WrapperFactory {

  /** Default-argument bridge: bit 0 of {@code mask} means the parent was left out. */
  public static CompletableTaskHandle create$default(TaskHandle parent, int mask, Object marker) {
    return create((mask & 1) != 0 ? null : parent);
  }

  /**
   * Creates a handle.
   *
   * @param parent optional parent, may be {@code null}
   */
  public static final CompletableTaskHandle create(TaskHandle parent) {
    return new TaskHandleImpl(parent);
  }
}
