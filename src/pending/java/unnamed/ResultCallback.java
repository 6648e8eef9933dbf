/*
 * Single-method callback interface handed a Result of type T through onResult.
 */
package unnamed;

public interface ResultCallback<T> {
    void onResult(Result<T> result);
}
