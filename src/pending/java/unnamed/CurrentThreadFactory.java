package unnamed;

/**
 * Creates a {@link ThreadLoop} that is tied to the current thread.
 */
public final class CurrentThreadFactory {

  public static final ThreadLoop create() {
    return new ThreadBoundLoop(Thread.currentThread());
  }
}
