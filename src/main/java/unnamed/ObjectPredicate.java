/*
 * Shared stateless predicate: test, and, or and negate are all passed on to PredicateUtils, so its
 * behaviour is defined there.
 */
package unnamed;

import androidx.core.util.Predicate;

/** Shared predicate whose test is done by {@link PredicateUtils#isAcceptable(Object)}. */
public final class ObjectPredicate implements Predicate {

  /**
   * The private constructor makes this the only instance.
   */
  public static final ObjectPredicate INSTANCE = new ObjectPredicate();

  private ObjectPredicate() {}

  /**
   * Combines with this instance as the left-hand predicate; and, or and negate all build the new
   * predicate in PredicateUtils.
   */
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
  public final boolean test(Object y) {
    return PredicateUtils.isAcceptable(y);
  }
}
