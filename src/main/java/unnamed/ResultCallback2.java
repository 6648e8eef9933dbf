/*
 * Callback for an operation that ends in either a value or an error.
 */
package unnamed;

public interface ResultCallback2<V> {
    void onFailure(Throwable error);

    void onSuccess(V value);
}
