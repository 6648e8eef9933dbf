package unnamed;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;

/**
 * Creates implementations of {@link CompletableTaskHandle}.
 */
public final class WrapperFactory {

  /** Default-argument bridge: bit 0 of {@code mask} means the parent was left out. */
  public static CompletableJob create$default(Job parent, int mask, Object marker) {
    return create((mask & 1) != 0 ? null : parent);
  }

  /**
   * Creates a handle.
   *
   * @param parent optional parent, may be {@code null}
   */
  public static final CompletableJob create(Job parent) {
    return new CoroutineJobImpl(parent);
  }
}
