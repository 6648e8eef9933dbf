/*
 * Predicate over ComponentName values. It holds a name string and passes it, with each tested
 * component, to IntentSanitizer.Builder.X2nqi8sw, whose result is the answer. and, negate and or
 * combine it with other predicates through PredicateUtils.
 */
package unnamed;

import android.content.ComponentName;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class ComponentNamePredicate implements Predicate<ComponentName> {
    public final String name;

    /**
     * The name is stored as given, with no check, and is reused for every test call.
     */
    public ComponentNamePredicate(String name) {
        this.name = name;
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(ComponentName componentName) {
        return IntentSanitizer.Builder.X2nqi8sw(this.name, componentName);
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
