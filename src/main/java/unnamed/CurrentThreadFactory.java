package unnamed;

import kotlinx.coroutines.BlockingEventLoop;
import kotlinx.coroutines.EventLoop;

/**
 * Creates a {@link EventLoop} that is tied to the current thread.
 */
public final class CurrentThreadFactory {

  public static final EventLoop create() {
    return new BlockingEventLoop(Thread.currentThread());
  }
}
