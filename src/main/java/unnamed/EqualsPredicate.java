/*
 * Predicate that holds one target object and tests each value for equality with it through
 * PredicateUtils.isEqual. The and, negate and or methods build composed predicates through
 * PredicateUtils, with this instance as one operand.
 */
package unnamed;

import androidx.core.util.Predicate;

public final class EqualsPredicate implements Predicate {
    public final Object target;

    public EqualsPredicate(Object obj) {
        this.target = obj;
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
        return PredicateUtils.isEqual(this.target, obj);
    }
}
