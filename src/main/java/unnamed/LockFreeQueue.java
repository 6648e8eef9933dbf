package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.Volatile;

import kotlinx.coroutines.internal.LockFreeTaskQueueCore;

/**
 * Lock-free FIFO queue backed by a chain of {@link LockFreeTaskQueueCore} segments.
 *
 * <p> The queue can be closed to prevent further additions.
 */
public class LockFreeQueue<E> {
  // The updater looks the field up by name, so it must stay "_cur".
  private static final AtomicReferenceFieldUpdater currentUpdater =
      AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "_cur");
  @Volatile
  private volatile Object _cur;

  public LockFreeQueue(boolean single) {
    _cur = new LockFreeTaskQueueCore<>(8, single);
  }

  public final void close() {
    // lock-free loop on cur
    AtomicReferenceFieldUpdater updater = LockFreeQueue.currentUpdater;
    while (true) {
      LockFreeTaskQueueCore cur = (LockFreeTaskQueueCore) updater.get(this);
      boolean closed = cur.close();
      if (closed) {
        // closed this copy
        return;
      }
      // move to next
      currentUpdater.compareAndSet(this, cur, cur.next());
    }
  }

  @SuppressWarnings("unchecked")
  public final boolean addLast(E element) {
    // lock-free loop on cur
    while (true) {
      LockFreeTaskQueueCore<E> curX = (LockFreeTaskQueueCore<E>) currentUpdater.get(this);
      int result = curX.addLast(element);
      switch (result) {
        case 0: // added
          return true;
        case 2: // closed
          return false;
        case 1: // frozen
          currentUpdater.compareAndSet(this, curX, curX.next());
          // move to next
          break;
      }
    }
  }

  // lock-free loop on cur
  @SuppressWarnings("unchecked")
  public final E removeFirstOrNull() {
    while (true) {
      LockFreeTaskQueueCore<E> cur = (LockFreeTaskQueueCore<E>) currentUpdater.get(this);
      Object result = cur.removeFirstOrNull();
      if (result == LockFreeTaskQueueCore.REMOVE_FROZEN) {
        // move to next
        currentUpdater.compareAndSet(this, cur, cur.next());
      } else {
        return (E) result;
      }
    }
  }

  public final int size() {
    return ((LockFreeTaskQueueCore) currentUpdater.get(this)).getSize();
  }
}
