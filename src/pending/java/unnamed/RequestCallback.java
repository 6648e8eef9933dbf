/*
 * Fixes the three type arguments of Transformer2 to Request, a Response2 of Request, and
 * RequestError, and adds no methods.
 */
package unnamed;

public interface RequestCallback extends Transformer2<Request, Response2<Request>, RequestError> {
}
