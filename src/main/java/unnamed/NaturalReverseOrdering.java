/*
 * Singleton Guava ordering that sorts comparables in descending natural order by comparing the
 * second argument against the first. Reversing it yields Ordering.natural(), and toString reports
 * the equivalent expression.
 */
package unnamed;

import com.google.common.collect.Ordering;

import java.io.Serializable;

final class NaturalReverseOrdering extends Ordering<Comparable<?>> implements Serializable {
    static final NaturalReverseOrdering INSTANCE = new NaturalReverseOrdering();

    private NaturalReverseOrdering() {
    }

    @Override
    public int compare(Comparable<?> comparable, Comparable<?> comparable2) {
        // Only the first argument is checked; a null second argument fails later in compareTo.
        Preconditions.checkNotNull(comparable);
        if (comparable == comparable2) {
            return 0;
        }
        // Swapping the receiver reverses the order: compare(1, 2) calls 2.compareTo(1), a positive
        // value, so 2 sorts before 1.
        return ((Comparable) comparable2).compareTo(comparable);
    }

    @Override
    public <S extends Comparable<?>> Ordering<S> reverse() {
        return Ordering.natural();
    }

    public String toString() {
        return "Ordering.natural().reverse()";
    }
}
