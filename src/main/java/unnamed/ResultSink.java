/*
 * Extends SuspendProvider with offers for an error or an item, each returning a boolean.
 */
package unnamed;

public interface ResultSink<T> extends SuspendProvider<T> {
    boolean offerError(Throwable throwable);

    boolean offerItem(T value);
}
