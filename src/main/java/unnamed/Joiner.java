/*
 * Joins the string forms of elements with a fixed separator, appending into any Appendable; every
 * join and append method ends in appendTo.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;

public class Joiner {
    private final String separator;

    private Joiner(String str) {
        this.separator = Preconditions.checkNotNull(str);
    }

    /**
     * Writes the first element bare, then the separator plus an element for each one after it, so
     * [a, b, c] joined with "-" becomes a-b-c; an empty iterator appends nothing.
     */
    public <A extends Appendable> A appendTo(A a, Iterator<? extends Object> it) throws IOException {
        Preconditions.checkNotNull(a);
        if (it.hasNext()) {
            a.append(toCharSequence(it.next()));
            while (it.hasNext()) {
                a.append(this.separator);
                a.append(toCharSequence(it.next()));
            }
        }
        return a;
    }

    CharSequence toCharSequence(Object obj) {
        // A null element throws NullPointerException; CharSequence elements are appended as they
        // are, and all others through toString.
        Objects.requireNonNull(obj);
        return obj instanceof CharSequence ? (CharSequence) obj : obj.toString();
    }

    public final StringBuilder appendToStringBuilder(StringBuilder sb, Iterator<? extends Object> it) {
        try {
            appendTo(sb, it);
            return sb;
        } catch (IOException e) {
            // StringBuilder never throws IOException, so reaching this line is treated as
            // impossible.
            throw new AssertionError(e);
        }
    }

    public static Joiner on(String str) {
        return new Joiner(str);
    }

    public static Joiner onChar(char c) {
        return new Joiner(String.valueOf(c));
    }

    public final StringBuilder appendIterableTo(StringBuilder sb, Iterable<? extends Object> iterable) {
        return appendToStringBuilder(sb, iterable.iterator());
    }

    public final String join(Iterable<? extends Object> iterable) {
        return joinIterator(iterable.iterator());
    }

    public final String joinIterator(Iterator<? extends Object> it) {
        return appendToStringBuilder(new StringBuilder(), it).toString();
    }
}
