package unnamed;

import androidx.core.util.Predicate;

/** The bodies of androidx Predicate's default methods, for the predicate classes that override them. */
public final class PredicateUtils {

    private PredicateUtils() {
    }

    public static Predicate and(Predicate predicate, Predicate other) {
        return new PairPredicate(predicate, other);
    }

    public static Predicate negate(Predicate predicate) {
        return new PredicateWrapper(predicate);
    }

    public static Predicate or(Predicate predicate, Predicate other) {
        return obj -> predicate.test(obj) || other.test(obj);
    }

    /** Test of {@link #and}: both hold. */
    public static boolean testPair(Predicate first, Predicate second, Object obj) {
        return first.test(obj) && second.test(obj);
    }

    /** Test of {@link #negate}: the predicate does not hold. */
    public static boolean test(Predicate predicate, Object obj) {
        return !predicate.test(obj);
    }

    /** Test of isEqual(target) for a non-null target. */
    public static boolean isEqual(Object target, Object obj) {
        return target.equals(obj);
    }

    /** Test of isEqual(null): the value is null. */
    public static boolean isAcceptable(Object obj) {
        return obj == null;
    }
}
