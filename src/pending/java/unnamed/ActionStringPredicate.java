/*
 * Predicate over strings whose test result comes from IntentSanitizer.Builder.g3918mYX; and,
 * negate and or build combined predicates through PredicateUtils.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class ActionStringPredicate implements Predicate<String> {
    /**
     * INSTANCE is the shared instance; the private constructor keeps other code from creating
     * more.
     */
    public static final ActionStringPredicate INSTANCE = new ActionStringPredicate();

    private ActionStringPredicate() {
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(String str) {
        return IntentSanitizer.Builder.g3918mYX(str);
    }

    @Override // androidx.core.util.Predicate
    public Predicate and(Predicate predicate) {
        return PredicateUtils.and(this, predicate);
    }

    @Override // androidx.core.util.Predicate
    public Predicate negate() {
        return PredicateUtils.negate(this);
    }

    @Override // androidx.core.util.Predicate
    public Predicate or(Predicate predicate) {
        return PredicateUtils.or(this, predicate);
    }
}
