package unnamed;

import androidx.core.util.Predicate;

/** Shared predicate whose test is done by {@link PredicateDefaults#isAcceptable(Object)}. */
public final class ObjectPredicate implements Predicate {

  public static final ObjectPredicate INSTANCE = new ObjectPredicate();

  private ObjectPredicate() {}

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
  public final boolean test(Object y) {
    return PredicateDefaults.isAcceptable(y);
  }
}
