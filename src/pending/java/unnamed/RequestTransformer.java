/*
 * Fixes Transformer2's three type arguments to Request2, Response2<Request2> and ResourceRequest,
 * adding no members of its own.
 */
package unnamed;

public interface RequestTransformer extends Transformer2<Request2, Response2<Request2>, ResourceRequest> {
}
