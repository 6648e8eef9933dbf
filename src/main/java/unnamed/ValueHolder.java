/*
 * A TypedFlow that also exposes its current value through getValue.
 */
package unnamed;

public interface ValueHolder<T> extends TypedFlow<T> {
    T getValue();
}
