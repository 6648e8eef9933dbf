/*
 * Maps an input to a ListenableFuture of the output; apply may throw any Exception.
 */
package unnamed;

public interface ThrowingFunction<I, O> {

    ListenableFuture<O> apply(I input) throws Exception;
}
