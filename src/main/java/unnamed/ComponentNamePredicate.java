/*
 * Predicate that matches objects equal to one stored ComponentName; and, negate and or combine it
 * with other predicates through PredicateUtils.
 */
package unnamed;

import android.content.ComponentName;

import androidx.core.util.Predicate;

public final class ComponentNamePredicate implements Predicate {
    public final ComponentName componentName;

    public ComponentNamePredicate(ComponentName componentName) {
        this.componentName = componentName;
    }

    @Override
    public Predicate and(Predicate predicate) {
        return PredicateUtils.and(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // The argument is cast to ComponentName first, so a non-null object of any other type
        // throws ClassCastException.
        return this.componentName.equals((ComponentName) obj);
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
