/*
 * Linked segment packing two counts into one atomic int: pointers in the bits from 16 up, cleaned
 * slots below. It counts as removed when that int equals getMaxSlots and it is not the tail,
 * meaning no pointers remain and every slot is cleaned.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.JvmField;
import kotlin.jvm.Volatile;

public abstract class Segment<S extends Segment<S>> extends LinkedNode<S> implements LifecycleState {
    private static final AtomicIntegerFieldUpdater cleanedAndPointersUpdater = AtomicIntegerFieldUpdater.newUpdater(Segment.class, "cleanedAndPointers");
    @JvmField
    public final long segmentId;
    @Volatile
    private volatile int cleanedAndPointers;

    public abstract int getMaxSlots();

    public abstract void onCancellation(int i, Throwable th, CoroutineContext coroutineContext);

    public Segment(long id, S prev, int pointers) {
        super(prev);
        this.segmentId = id;
        this.cleanedAndPointers = pointers << 16;
    }

    @Override
    public boolean isRemoved() {
        return cleanedAndPointersUpdater.get(this) == getMaxSlots() && !isTail();
    }

    public final void markCleaned() {
        // Example with 32 slots and no pointers: the 32nd call brings the value to 32 and unlinks
        // the segment; a held pointer keeps the value above 32.
        if (cleanedAndPointersUpdater.incrementAndGet(this) == getMaxSlots()) {
            remove();
        }
    }

    public final boolean tryIncrementPointers() {
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater;
        int old;
        do {
            atomicIntegerFieldUpdater = cleanedAndPointersUpdater;
            old = atomicIntegerFieldUpdater.get(this);
            // A removed segment refuses new pointers; otherwise the CAS loop retries until 65536
            // is added.
            if (old == getMaxSlots() && !isTail()) {
                return false;
            }
        } while (!atomicIntegerFieldUpdater.compareAndSet(this, old, old + 65536));
        return true;
    }

    public final boolean tryDecrementPointers() {
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = cleanedAndPointersUpdater;
        // True means this was the last pointer to a fully cleaned non-tail segment.
        if (atomicIntegerFieldUpdater.addAndGet(this, -65536) == getMaxSlots() && !isTail()) {
            return true;
        }
        return false;
    }
}
