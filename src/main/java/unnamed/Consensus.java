/*
 * One-shot decision that the first successful proposal fixes for all callers. invoke asks the
 * subclass for a proposal only while undecided, installs it with a compare-and-set, then passes
 * the winning value, not necessarily its own, to onDecided.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.Volatile;

public abstract class Consensus<T> extends Operation {
    private static final AtomicReferenceFieldUpdater CONSENSUS_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Consensus.class, Object.class, "_consensus");
    @Volatile
    private volatile Object _consensus = SentinelValues.UNDECIDED;

    private final Object decideConsensus(Object proposal) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = CONSENSUS_UPDATER;
        Object current = atomicReferenceFieldUpdater.get(this);
        if (current != SentinelValues.UNDECIDED) {
            return current;
        }
        // If another thread installed its decision first, the compare-and-set fails and that
        // stored decision is returned instead of this proposal.
        return atomicReferenceFieldUpdater.compareAndSet(this, SentinelValues.UNDECIDED, proposal) ? proposal : atomicReferenceFieldUpdater.get(this);
    }

    @Override
    public final Object invoke(Object affected) {
        Object decision = CONSENSUS_UPDATER.get(this);
        if (decision == SentinelValues.UNDECIDED) {
            decision = decideConsensus(propose((T) affected));
        }
        onDecided((T) affected, decision);
        return decision;
    }

    public abstract void onDecided(T affected, Object decision);

    public abstract Object propose(T affected);
}
