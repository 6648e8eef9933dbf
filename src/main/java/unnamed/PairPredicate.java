/*
 * Predicate built from two other predicates, whose test hands both of them and the value to
 * PredicateUtils.testPair. The and, negate and or methods compose through PredicateUtils, with
 * this instance as one operand.
 */
package unnamed;

import androidx.core.util.Predicate;

public final class PairPredicate implements Predicate {
    public final Predicate first;
    public final Predicate second;

    public PairPredicate(Predicate predicate, Predicate predicate2) {
        this.first = predicate;
        this.second = predicate2;
    }

    @Override
    public Predicate and(Predicate predicate) {
        return PredicateUtils.and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateUtils.negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateUtils.or(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // How the two results combine is decided by PredicateUtils.testPair, not here.
        return PredicateUtils.testPair(this.first, this.second, obj);
    }
}
