package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.Volatile;

/**
 * Lock-free FIFO queue backed by a chain of {@link LockFreeQueueCore} segments.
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
    _cur = new LockFreeQueueCore<>(8, single);
  }

  public final void close() {
    // lock-free loop on cur
    AtomicReferenceFieldUpdater updater = LockFreeQueue.currentUpdater;
    while (true) {
      LockFreeQueueCore cur = (LockFreeQueueCore) updater.get(this);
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
      LockFreeQueueCore<E> curX = (LockFreeQueueCore<E>) currentUpdater.get(this);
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
      LockFreeQueueCore<E> cur = (LockFreeQueueCore<E>) currentUpdater.get(this);
      Object result = cur.removeFirstOrNull();
      if (result == LockFreeQueueCore.REMOVED) {
        // move to next
        currentUpdater.compareAndSet(this, cur, cur.next());
      } else {
        return (E) result;
      }
    }
  }

  public final int size() {
    return ((LockFreeQueueCore) currentUpdater.get(this)).getSize();
  }
}
