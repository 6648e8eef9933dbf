/*
 * Wraps an androidx Predicate, sending test and the and, or and negate combinators to
 * PredicateUtils.
 */
package unnamed;

import androidx.core.util.Predicate;

public final class PredicateWrapper implements Predicate {
    public final Predicate predicate;

    public PredicateWrapper(Predicate predicate) {
        this.predicate = predicate;
    }

    @Override
    public final boolean test(Object obj) {
        return PredicateUtils.test(predicate, obj);
    }

    @Override
    public Predicate and(Predicate predicate) {
        // The combinators pass this wrapper, not the inner predicate, so combined predicates test
        // through it.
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
}
