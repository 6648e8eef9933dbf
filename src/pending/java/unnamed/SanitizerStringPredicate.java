/*
 * Stateless singleton Predicate whose test casts the value to String and passes it to
 * IntentSanitizer.Builder.vswK. The and, negate and or methods compose through PredicateUtils,
 * with this instance as one operand.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class SanitizerStringPredicate implements Predicate {
    public static final SanitizerStringPredicate INSTANCE = new SanitizerStringPredicate();

    private SanitizerStringPredicate() {}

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
        // A non-String value throws ClassCastException before vswK runs, while null passes the
        // cast.
        return IntentSanitizer.Builder.vswK((String) obj);
    }
}
