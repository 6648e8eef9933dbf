package unnamed;

import org.bouncycastle.asn1.N883;

/**
 * Object identifier of the tree-signature (XMSS) keys (RFC 9802).
 */
public final class KeyAlgorithms {
    public static final N883 ALGORITHM_ID = new N883("1.3.6.1.5.5.7.6.34");
}
