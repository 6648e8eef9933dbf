/*
 * Builds a predicate from a class and another predicate. The and, negate and or methods build
 * composites through PredicateUtils with this as one operand. test hands the class, the inner
 * predicate and the candidate to IntentSanitizer.Builder.Ht9j200, whose result is returned
 * unchanged.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class TypePredicate implements Predicate {
    public final Class type;
    public final Predicate other;

    public TypePredicate(Class cls, Predicate predicate) {
        this.type = cls;
        this.other = predicate;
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
        return IntentSanitizer.Builder.Ht9j200(this.type, this.other, obj);
    }
}
