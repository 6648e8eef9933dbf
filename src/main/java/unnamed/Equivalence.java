/*
 * Abstract strategy for testing equivalence and hashing, with two shared singletons: one compares
 * by reference identity, the other by equals and hashCode. The public final methods equivalent and
 * hash deal with null and same-reference inputs first. Subclasses therefore implement doEquivalent
 * and doHash only for non-null arguments.
 */
package unnamed;

import java.io.Serializable;

public abstract class Equivalence<A> {
    public static Equivalence<Object> identity() {
        return Identity.INSTANCE;
    }

    public static Equivalence<Object> equality() {
        return Equals.INSTANCE;
    }

    protected Equivalence() {
    }

    protected abstract int doHash(A a);

    protected abstract boolean doEquivalent(A a, A b);

    /**
     * Identical references, including two nulls, match without calling doEquivalent, and a single
     * null never matches.
     */
    public final boolean equivalent(A a, A b) {
        return a == b || (a != null && b != null && doEquivalent(a, b));
    }

    /**
     * Null hashes to 0, so doHash never receives null.
     */
    public final int hash(A a) {
        if (a == null) {
            return 0;
        }
        return doHash(a);
    }

    static final class Equals extends Equivalence<Object> implements Serializable {
        static final Equals INSTANCE = new Equals();

        @Override
        protected int doHash(Object a) {
            return a.hashCode();
        }

        @Override
        protected boolean doEquivalent(Object a, Object b) {
            return a.equals(b);
        }
    }

    static final class Identity extends Equivalence<Object> implements Serializable {
        static final Identity INSTANCE = new Identity();

        @Override
        protected int doHash(Object a) {
            return System.identityHashCode(a);
        }

        // Only reached for two distinct non-null references, which are never identical.
        @Override
        protected boolean doEquivalent(Object a, Object b) {
            return false;
        }
    }
}
