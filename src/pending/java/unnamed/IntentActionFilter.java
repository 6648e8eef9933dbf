/*
 * Singleton predicate that casts its input to String and returns IntentSanitizer.Builder.H36CH3f
 * for it. and, negate and or delegate to PredicateDefaults with this predicate as the first
 * operand.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class IntentActionFilter implements Predicate {
   public static final IntentActionFilter INSTANCE = new IntentActionFilter();

   private IntentActionFilter() {
   }

   @Override
   public Predicate and(Predicate predicate) {
      return PredicateDefaults.and(this, predicate);
   }

   @Override
   public Predicate negate() {
      return PredicateDefaults.negate(this);
   }

   @Override
   public Predicate or(Predicate predicate) {
      return PredicateDefaults.or(this, predicate);
   }

   @Override
   public final boolean test(Object input) {
      // Input that is not a String fails this cast with a ClassCastException.
      String action = (String) input;
      return IntentSanitizer.Builder.H36CH3f(action);
   }
}
