/*
 * Orders values of type F by applying a Transformer to each one and comparing the results with
 * another Ordering. Equality, hash code and the string form all come from that pair of transformer
 * and ordering.
 */
package unnamed;

import com.google.common.collect.Ordering;

import java.io.Serializable;

final class OnResultOfOrdering<F, T> extends Ordering<F> implements Serializable {
    final Transformer<F, ? extends T> function;
    final Ordering<T> ordering;

    OnResultOfOrdering(Transformer<F, ? extends T> function2, Ordering<T> ordering2) {
        // Both parts are required, because compare dereferences each of them.
        this.function = Preconditions.checkNotNull(function2);
        this.ordering = Preconditions.checkNotNull(ordering2);
    }

    @Override
    public int compare(F left, F right) {
        // The transformer runs once per argument on every comparison; e.g. with a length
        // transformer and natural ordering, "bb" against "a" compares 2 with 1 and gives a
        // positive result.
        return this.ordering.compare(this.function.apply(left), this.function.apply(right));
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof OnResultOfOrdering) {
            OnResultOfOrdering<?, ?> that = (OnResultOfOrdering) object;
            return this.function.equals(that.function) && this.ordering.equals(that.ordering);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return ObjectsUtil.hashAll(this.function, this.ordering);
    }

    @Override
    public String toString() {
        return this.ordering + ".onResultOf(" + this.function + ")";
    }
}
